/*
 * Turns a pull-to-refresh result for exchange records into a what-0 message on
 * exchangeDataHandler, which replaces the list and resets paging.
 */
package com.alvotia.addon.activity;

import android.os.Message;

import com.alvotia.addon.data.ItemListCallback;

import java.util.ArrayList;

class ExchangeRefreshCallback implements ItemListCallback {

	final ExchangeRefreshListener listener;

	ExchangeRefreshCallback(ExchangeRefreshListener exchangeRefreshListener) {
		listener = exchangeRefreshListener;
	}

	@Override
	public void onItemsLoaded(ArrayList result) {
		ArrayList rList;
		// Null becomes an empty list, so the refresh indicator still ends and the existing rows
		// stay.
		if (result == null) {
			rList = new ArrayList();
		} else {
			rList = result;
		}
		Message message = listener.activity.exchangeDataHandler.obtainMessage();
		message.what = 0;
		message.obj = rList;
		listener.activity.exchangeDataHandler.sendMessage(message);
	}
}
