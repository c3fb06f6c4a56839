package com.alvotia.addon.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.alvotia.addon.callback.ResultCallback;

/**
 * Result handler: code 0 collects the reward, and any non-empty result text is shown as a toast
 * whatever the code.
 */
class ResultToastListener implements ResultCallback {
	final HomeActivity activity;
	ResultToastListener(HomeActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onResult(int code, String result) {
		if(code==0){
			activity.collectReward();
		}
		if(!TextUtils.isEmpty(result)){
			Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
		}
	}

}
