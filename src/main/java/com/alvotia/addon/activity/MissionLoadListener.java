/*
 * Answers the list view's load-more request by fetching the task log at the activity's
 * missionPage, passing the activity as the first argument; MissionDataHandler advances the page.
 */
package com.alvotia.addon.activity;

import com.alvotia.addon.data.UserInfoManager;
import com.alvotia.addon.view.OnLoadMoreListener;

class MissionLoadListener implements
		OnLoadMoreListener {

	final PersonalZoneActivity activity;

	MissionLoadListener(PersonalZoneActivity personalZoneActivity) {
		this.activity = personalZoneActivity;
	}

	@Override
	public void onLoadMore() {
		UserInfoManager.getInstance().fetchTaskLog(this.activity,
				new MissionLoadCallback(this), activity.missionPage);
	}
}
