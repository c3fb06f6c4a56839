/*
 * Receives the next page of messages requested by MessageLoadListener and posts it to
 * messageDataHandler as a what-1 append message.
 */
package com.alvotia.addon.activity;

import android.os.Message;

import com.alvotia.addon.data.ArrayCallback;

import java.util.ArrayList;

class MessageLoadCallback implements ArrayCallback {
	final MessageLoadListener listener;

	MessageLoadCallback(MessageLoadListener messageLoadListener) {
		listener = messageLoadListener;
	}

	@Override
	public void onArrayResult(ArrayList result) {
		ArrayList rList;
		// Null becomes an empty list so the loading flag is still reset.
		if (result == null) {
			rList = new ArrayList();
		} else {
			rList = result;
		}
		Message msg = listener.activity.messageDataHandler.obtainMessage();
		msg.what = 1;
		msg.obj = rList;
		listener.activity.messageDataHandler.sendMessage(msg);
	}
}
