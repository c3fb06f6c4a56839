/*
 * On pull-to-refresh, fetches page 1 of the task log again; the result returns through
 * MissionRefreshCallback and MissionDataHandler.
 */
package com.alvotia.addon.activity;

import com.alvotia.addon.data.UserInfoManager;
import com.alvotia.addon.view.OnRefreshListener;

class MissionRefreshListener implements
		OnRefreshListener {

	final PersonalZoneActivity activity;

	MissionRefreshListener(PersonalZoneActivity personalZoneActivity) {
		this.activity = personalZoneActivity;
	}

	@Override
	public void onRefresh() {
		UserInfoManager.getInstance().fetchTaskLog(this.activity,
				new MissionRefreshCallback(this), 1);
	}
}
