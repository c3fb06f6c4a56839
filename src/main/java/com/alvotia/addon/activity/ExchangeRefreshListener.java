/*
 * On pull-to-refresh, fetches page 1 of the exchange order list again; the result comes back
 * through ExchangeRefreshCallback and ExchangeDataHandler.
 */
package com.alvotia.addon.activity;

import com.alvotia.addon.data.UserInfoManager;
import com.alvotia.addon.view.OnRefreshListener;

class ExchangeRefreshListener implements
		OnRefreshListener {

	final PersonalZoneActivity activity;

	ExchangeRefreshListener(PersonalZoneActivity personalZoneActivity) {
		this.activity = personalZoneActivity;
	}

	@Override
	public void onRefresh() {
		UserInfoManager.getInstance().fetchOrderList(
				new ExchangeRefreshCallback(this), 1);
	}
}
