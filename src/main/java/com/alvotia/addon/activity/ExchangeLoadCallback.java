/*
 * Receives the next page of exchange records requested by ExchangeLoadListener, logs the page and
 * the list, and posts the list to exchangeDataHandler as a what-1 append message.
 */
package com.alvotia.addon.activity;

import android.os.Message;

import com.alvotia.addon.data.ItemListCallback;
import com.alvotia.addon.data.Logger;

import java.util.ArrayList;

class ExchangeLoadCallback implements ItemListCallback {
	final ExchangeLoadListener listener;

	ExchangeLoadCallback(ExchangeLoadListener exchangeLoadListener) {
		listener = exchangeLoadListener;
	}

	@Override
	public void onItemsLoaded(ArrayList result) {
		Logger.info(listener.activity.tag, "exPage:" + listener.activity.exchangePage);
		ArrayList rList;
		// A null result becomes an empty list, so the handler still resets the loading flag and
		// reports size 0 instead of skipping setResultSize.
		if (result == null) {
			rList = new ArrayList();
		} else {
			rList = result;
		}
		Logger.info(listener.activity.tag, "EX_LIST:" + rList.toString());
		Message msg = listener.activity.exchangeDataHandler.obtainMessage();
		msg.what = 1;
		msg.obj = rList;
		listener.activity.exchangeDataHandler.sendMessage(msg);
	}
}
