/*
 * Builds an add-on context by wrapping the given context in a FancyContext whose package name is
 * the add-on APK path and whose resources are the ones passed in.
 */
package com.privetix.addonsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

public class FancyDispatcher {

	public Context createPackageContext(Context contextImpl, String addonApkPath ,Resources resources) {
		FancyContext addonContext = new FancyContext(contextImpl);
		addonContext.init(addonApkPath, resources);
		return addonContext;
	}
	
	public Activity createActivity(Context hostContext, Intent operationIntent ,Activity activity) {
		return null;
	}
	
}
