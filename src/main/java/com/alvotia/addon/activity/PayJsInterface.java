/*
 * Methods the page's JavaScript calls on the WebView bridge thread. Some write PayActivity fields
 * directly (paid, payMessage, the three URLs); others post messages to activity.handler for the
 * main thread.
 */
package com.alvotia.addon.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.privetix.addonsdk.api.PrivetixBus;
import com.alvotia.addon.util.PhoneUtils;

import java.util.HashMap;
import java.util.Map;

import net.qualeren.jointops.protocols.WxPayEvent;

class PayJsInterface {
	final PayActivity activity;

	PayJsInterface(PayActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void backToGame() {
		try {
			activity.finished = true;
			activity.reportPayResult(activity.payMessage);
			// Failure (result 1, code -1) is sent only when there is neither a message nor the
			// paid flag; an exception still finishes the activity.
			if (TextUtils.isEmpty(activity.payMessage) && !activity.paid) {
				activity.sendResultAndFinish(1, -1, "支付失败");
			} else {
				activity.sendResultAndFinish(0, 16, activity.payMessage);
				activity.markFirstPaySuccess();
			}
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
			activity.finish();
		}
	}

	/**
	 * 微信支付
	 * 
	 * @param data
	 */
	@JavascriptInterface
	public void callWxWapPay(String data) {
		Bundle bundle = new Bundle();
		bundle.putString("data", data);
		// Type "1" carries the raw page data; PayActivity.onEvent waits for a type "2" result.
		PrivetixBus.post(new WxPayEvent("1", bundle));
	}

	/**
	 * 返回支付中心
	 */
	@JavascriptInterface
	public void backToPayCenter() {
		// After 200 ms, message 0x1000 reloads payUrl and later clears history.
		activity.handler.sendEmptyMessageDelayed(0x1000, 200);
	}

	@JavascriptInterface
	public void invokeFindPassword() {
	}

	@JavascriptInterface
	public void invokeMsmPay(String price, String goods, String orderId) {
		Message msg = Message.obtain();
		msg.what = 0x3333;
		Map<String, String> obj = new HashMap<>();
		// The goods argument is stored under the key "num".
		obj.put("price", price);
		obj.put("num", goods);
		obj.put("orderId", orderId);
		msg.obj = obj;
		activity.handler.sendMessage(msg);
	}

	@JavascriptInterface
	public void invokeBindPhone(String phone) {
	}

	@JavascriptInterface
	public void sendMsg(String phone, String msg) {
		// Request code 65670 makes onActivityResult2 run msgCallBackUnsure when the SMS screen
		// returns.
		PhoneUtils.sendSms(activity, phone, msg, true, 65670);
	}

	@JavascriptInterface
	public boolean isShowNav() {
		return true;
	}

	@JavascriptInterface
	public void setTitle(String title) {
		activity.setTitleText(title);
	}

	@JavascriptInterface
	public void webViewInit(String returnUrl, String firstPayUrl,
			String fallbackUrl) {
		activity.firstPayUrl = firstPayUrl;
		activity.returnUrl = returnUrl;
		activity.fallbackUrl = fallbackUrl;
	}

	@JavascriptInterface
	public void paySuccess(String msg) {
		activity.paid = true;
		activity.payMessage = msg;
	}

	@JavascriptInterface
	public void setBackBtnVisibility(boolean isShow) {
		Message msg = Message.obtain();
		msg.what = 0x2222;
		if (isShow) {// 显示back 按钮
			// The flag is inverted: arg1 0 shows the button and 1 hides it.
			msg.arg1 = 0;
		} else {
			msg.arg1 = 1;
		}
		activity.handler.sendMessage(msg);
	}
}
