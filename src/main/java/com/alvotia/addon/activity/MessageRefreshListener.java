/*
 * On pull-to-refresh, fetches page 1 of the messages again; the result returns through
 * MessageRefreshCallback and MessageDataHandler.
 */
package com.alvotia.addon.activity;

import com.alvotia.addon.data.UserInfoManager;
import com.alvotia.addon.view.OnRefreshListener;

class MessageRefreshListener implements
		OnRefreshListener {
	final PersonalZoneActivity activity;

	MessageRefreshListener(PersonalZoneActivity personalZoneActivity) {
		this.activity = personalZoneActivity;
	}

	@Override
	public void onRefresh() {
		UserInfoManager.getInstance().fetchMessages(
				new MessageRefreshCallback(this), 1);
	}
}
