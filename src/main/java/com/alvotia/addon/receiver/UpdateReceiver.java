/*
 * Marks an update as available in ProxyApi when the exact ZFSDK_UPDATE_AVALIABLE action arrives;
 * other actions are ignored, and the flag is never cleared here.
 */
package com.alvotia.addon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvotia.addon.proxy.ProxyApi;

public class UpdateReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if("ZFSDK_UPDATE_AVALIABLE".equals(action)){ //有新版本
			ProxyApi.setUpdateAvailable(true);
		}
	}

}
