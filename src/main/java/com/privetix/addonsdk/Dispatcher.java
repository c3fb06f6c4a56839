/*
 * Add-on side entry points built on FancyDispatcher. initialize passes the host context, package
 * context, container activity names, APK name, global properties and receiver straight to
 * ProxyAPI. postEvent forwards an object to ProxyAPI only when EventConverter recognizes it as a
 * bus event under the package context's class loader.
 */
package com.privetix.addonsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.privetix.addonsdk.api.HostEnvironment;
import com.privetix.addonsdk.proxyAPI.ProxyAPI;
import com.privetix.protocols.parcel.EventConverter;

public class Dispatcher extends FancyDispatcher {
	
	private static String TAG = Dispatcher.class.getName();

	public Class getActivityClass(Context context, Intent intent) {
		intent.getExtras().getInt("__activity_code__");
		
		return null;
	}

	public void initialize(Context context, Context packageContext,
			String[] containerActivityNames, String apkName, Bundle addonGlobalProperties,
			final Object receiver) {
		ProxyAPI.initialize(context, packageContext, containerActivityNames,
				apkName, addonGlobalProperties, receiver);
	}

	public void postEvent(Context context, final Object busEvent,
			Object receiverObj) {
		if(!EventConverter.isBusEvent(busEvent,
				HostEnvironment.getPackageContext().getClassLoader())) return;
		ProxyAPI.postEvent(busEvent);
	}

	public void invoke(Context context, Intent intent, final Object receiverObj) {
	}
}
