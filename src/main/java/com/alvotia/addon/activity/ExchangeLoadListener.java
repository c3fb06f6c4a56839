/*
 * Answers the list view's load-more request by fetching the exchange order list at the activity's
 * exchangePage, which ExchangeDataHandler advances after each non-empty page.
 */
package com.alvotia.addon.activity;

import com.alvotia.addon.data.UserInfoManager;
import com.alvotia.addon.view.OnLoadMoreListener;

class ExchangeLoadListener implements OnLoadMoreListener {
	final PersonalZoneActivity activity;

	ExchangeLoadListener(PersonalZoneActivity personalZoneActivity) {
		this.activity = personalZoneActivity;
	}

	@Override
	public void onLoadMore() {
		UserInfoManager.getInstance().fetchOrderList(
				new ExchangeLoadCallback(this), activity.exchangePage);

	}
}
