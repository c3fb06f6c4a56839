/*
 * Runs on the thread that created it and writes each integer posted by the counter task into the
 * TextView with thousands grouping, e.g. 12345 shown as "12,345".
 */
package com.alvotia.addon.data;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

final class TextCounterHandler extends Handler {
	final TextView textView;

	TextCounterHandler(TextView textView) {
		super();
		this.textView = textView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int value = (Integer) msg.obj;
		String valueStr = "" + value;

		valueStr = CommonUtils.formatNumberString(valueStr);
		textView.setText(valueStr);
	}
}
