/*
 * Applies paged exchange-record results to the activity's list on this handler's thread. A refresh
 * result replaces the shared exchangeData and resets exchangePage; a load-more result appends to
 * it and advances the page.
 */
package com.alvotia.addon.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class ExchangeDataHandler extends Handler {
	final PersonalZoneActivity activity;

	ExchangeDataHandler(PersonalZoneActivity personalZoneActivity) {
		this.activity = personalZoneActivity;
	}

	// 0 = refresh result, 1 = next page result, -2/-1 only end refresh/loading
	@Override
	public void handleMessage(Message msg) {
		List list = (List) msg.obj;
		switch (msg.what) {
		case -2:
			this.activity.exchangeListView.finishRefreshNow();
			break;
		case -1:
			this.activity.exchangeListView.resetLoadingFlag();
			break;
		case 0:
			this.activity.exchangeListView.finishRefreshNow();
			// An empty or missing refresh result keeps the old rows and page.
			if (list != null && list.size() > 0) {
				this.activity.exchangeData.clear();
				this.activity.exchangeData.addAll(list);
				// Page 1 now holds the rows, so the next load-more asks for page 2.
				this.activity.exchangePage = 2;
			}
			break;
		case 1:
			this.activity.exchangeListView.resetLoadingFlag();
			if (list != null && list.size() > 0) {
				this.activity.exchangeData.addAll(list);
				this.activity.exchangePage++;
			}
			break;
		}
		// A message with no list object skips this step; an empty list still passes size 0 to
		// setResultSize.
		if (list != null) {
			this.activity.exchangeListView.setResultSize(list.size());
			this.activity.exchangeAdapter.notifyDataSetChanged();
		}
	}
}
