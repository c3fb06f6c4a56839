/*
 * Shows HomeActivity's pending-coin reply. Code 0 sets the collect button's label and the red dot,
 * codes 27 and 26 show toasts, and any other code is ignored.
 */
package com.alvotia.addon.activity;

import android.view.View;
import android.widget.Toast;

import com.alvotia.addon.data.CommonUtils;
import com.alvotia.addon.data.MessageCallback;

class PendingCoinListener implements MessageCallback {
	final HomeActivity activity;
	PendingCoinListener(HomeActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onMessage(int code, String data) {
		switch (code) {
		case 0:
			if(data !=null){
				try{
					activity.collectButton.setText("待领取："+CommonUtils.formatNumberString(data));
					// The dot is hidden only for the exact text "0"; "00", for example, still
					// shows it.
					if("0".equals(data)){
						activity.redDotView.setVisibility(View.GONE);
					}else{
						activity.redDotView.setVisibility(View.VISIBLE);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			break;
		case 27:
			Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
			break;
		case 26:
			Toast.makeText(activity, "非法请求", Toast.LENGTH_SHORT).show();
			break;
		}

	}

}
