/*
 * Handles a full exchange-tab load started by screen setup, tab selection or reload, and picks the
 * error, empty or list state. State messages go out only while tab 0 is selected, but data and the
 * loaded flag are stored anyway, so a later switch to tab 0 shows them without fetching.
 */
package com.alvotia.addon.activity;

import com.alvotia.addon.data.ItemListCallback;

import java.util.ArrayList;

class ExchangeTabDataCallback implements ItemListCallback {

	final PersonalZoneActivity activity;

	ExchangeTabDataCallback(PersonalZoneActivity personalZoneActivity) {
		this.activity = personalZoneActivity;
	}

	@Override
	public void onItemsLoaded(ArrayList result) {
		// A null result leaves exchangeLoaded false, so the next selection of tab 0 fetches again.
		if (result == null) {
			if (this.activity.currentTab == 0)
				this.activity.stateHandler.sendEmptyMessage(PersonalZoneActivity.MSG_ERROR);
		} else if (result.size() == 0) {
			this.activity.exchangeLoaded = true;
			this.activity.exchangeData = result;
			if (this.activity.currentTab == 0) {
				this.activity.stateHandler.sendEmptyMessage(PersonalZoneActivity.MSG_EMPTY);
				this.activity.setEmptyHint("你还没有任何兑换记录哦~~", "去看看有什么逛");
			}
		} else {
			this.activity.exchangeLoaded = true;
			if (this.activity.currentTab == 0)
				this.activity.stateHandler.sendEmptyMessage(PersonalZoneActivity.MSG_SHOW_EXCHANGE);
			// The first page's size becomes the list view's page size.
			this.activity.exchangeListView.setPageSize(result.size());
			// The fetched list itself becomes exchangeData, which initExchangeList passes to a new
			// adapter and which the data handler later clears and appends to.
			this.activity.exchangeData = result;
			this.activity.initExchangeList();
		}

	}
}
