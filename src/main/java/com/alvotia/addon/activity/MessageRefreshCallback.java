/*
 * Turns a pull-to-refresh result for messages into a what-0 message on messageDataHandler, which
 * replaces the list and resets paging.
 */
package com.alvotia.addon.activity;

import android.os.Message;

import com.alvotia.addon.data.ArrayCallback;

import java.util.ArrayList;

class MessageRefreshCallback implements ArrayCallback {
	final MessageRefreshListener listener;

	MessageRefreshCallback(MessageRefreshListener messageRefreshListener) {
		listener = messageRefreshListener;
	}

	@Override
	public void onArrayResult(ArrayList result) {
		ArrayList rList;
		// Null becomes an empty list, so the refresh indicator still ends and old rows stay.
		if (result == null) {
			rList = new ArrayList();
		} else {
			rList = result;
		}
		Message msg = listener.activity.messageDataHandler.obtainMessage();
		msg.what = 0;
		msg.obj = rList;
		listener.activity.messageDataHandler.sendMessage(msg);
	}
}
