/*
 * Runs PayActivity's UI work on the main thread. 0x1000 reloads the start page and queues 0x1111,
 * which clears history 500 ms later so back presses from it reach the exit dialog. 0x2222 toggles
 * the left button, 0x3333 hands the SMS-pay map to handleResult, and any other code refreshes the
 * title once the page has loaded.
 */
package com.alvotia.addon.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PayHandler extends Handler {

	final PayActivity activity;

	PayHandler(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0x1000: {
			activity.webView.loadUrl(activity.payUrl);
			activity.setLeftVisibility(View.VISIBLE);
			activity.handler.sendEmptyMessageDelayed(0x1111, 500);
		}
			break;
		case 0x1111: {
			if (activity.webView != null) {
				activity.webView.clearHistory();
			}
		}
			break;
		case 0x2222:
			// arg1 0 means show and any other value hides, as set by setBackBtnVisibility.
			if (msg.arg1 == 0) {
				activity.setLeftVisibility(View.VISIBLE);
			} else {
				activity.setLeftVisibility(View.INVISIBLE);
			}
			break;
		case 0x3333:
			activity.handleResult(msg.obj);
			break;
		default:
			if (activity.pageLoaded && !activity.finished) {
				activity.setTitleText(activity.webView.getTitle());
				if (activity.backBtnVisible) {
					activity.setRightVisibility(View.VISIBLE);
				} else {
					activity.setRightVisibility(View.INVISIBLE);
				}
				activity.dismissProgressDialog();
			}
		}
	}

}
