/*
 * Answers the list view's load-more request by fetching messages at the activity's messagePage,
 * which MessageDataHandler advances after each non-empty page.
 */
package com.alvotia.addon.activity;

import com.alvotia.addon.data.UserInfoManager;
import com.alvotia.addon.view.OnLoadMoreListener;

class MessageLoadListener implements
		OnLoadMoreListener {
	final PersonalZoneActivity activity;

	MessageLoadListener(PersonalZoneActivity personalZoneActivity) {
		this.activity = personalZoneActivity;
	}

	@Override
	public void onLoadMore() {
		UserInfoManager.getInstance().fetchMessages(
				new MessageLoadCallback(this), activity.messagePage);

	}
}
