/*
 * Handles the coin-balance status reply for HomeActivity. Code 0 shows the formatted balance, code
 * 27 deals with a missing login, code 26 shows an invalid-request toast, and any other code does
 * nothing.
 */
package com.alvotia.addon.activity;

import android.widget.Toast;

import com.alvotia.addon.R;
import com.alvotia.addon.common.LoginLauncher;
import com.alvotia.addon.data.CodeCallback;
import com.alvotia.addon.data.CommonUtils;
import com.alvotia.addon.account.LoginManager;

class CoinBalanceListener implements CodeCallback {
	final HomeActivity activity;
	CoinBalanceListener(HomeActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onStatusMessage(int code, String data) {
		
		switch (code) {
		case 0:
			// A null balance leaves the current text as it is.
			if(data !=null){
				// The label is built from the fixed prefix, the number as formatted by
				// CommonUtils, and then the string resource R.string.money.
				activity.coinsTextView.setText("我的金币："+CommonUtils.formatNumberString(data)+activity.getStringById(R.string.money));
			}
			break;
		case 27:
			// The first 27 creates loginManager and logs in without a toast; once loginManager is
			// set, later 27s only show the login prompt.
			if(activity.loginManager==null){
				
				activity.loginManager=new LoginManager();
			
				LoginLauncher helper = new LoginLauncher();
				helper.login(activity.getApplicationContext(), false,null);
				return;
			}
			Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
			break;
		case 26:
			Toast.makeText(activity, "非法请求", Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
