/*
 * Handles a full mission-tab load started by tab selection or reload, logs whether the result is
 * null, and picks the error, empty or list state. State messages go out only while tab 2 is
 * selected, but data and taskLoaded are stored anyway, so a later switch to tab 2 shows them
 * without fetching.
 */
package com.alvotia.addon.activity;

import com.alvotia.addon.data.ListResultCallback;
import com.alvotia.addon.data.Logger;

import java.util.ArrayList;

class MissionTabDataCallback implements ListResultCallback {
	final PersonalZoneActivity activity;

	MissionTabDataCallback(PersonalZoneActivity personalZoneActivity) {
		this.activity = personalZoneActivity;
	}

	@Override
	public void onItemsResult(ArrayList result) {
		Logger.info(this.activity.tag, "list == null:" + (result == null));
		// A null result leaves taskLoaded false, so the next selection of tab 2 fetches again.
		if (result == null) {
			if (this.activity.currentTab == 2) {
				this.activity.stateHandler.sendEmptyMessage(PersonalZoneActivity.MSG_ERROR);
			}
		} else if (result.size() == 0) {
			this.activity.taskLoaded = true;
			this.activity.missionData = result;
			if (this.activity.currentTab == 2) {
				this.activity.stateHandler.sendEmptyMessage(PersonalZoneActivity.MSG_EMPTY);
				this.activity.setEmptyHint("你还没有任何任务记录哦~~", "去看看有什么好玩");
			}
		} else {
			this.activity.taskLoaded = true;
			if (this.activity.currentTab == 2) {
				this.activity.stateHandler.sendEmptyMessage(PersonalZoneActivity.MSG_SHOW_MISSION);
			}
			this.activity.missionListView.setPageSize(result.size());
			// The fetched list itself becomes missionData, which initMissionList passes to a new
			// adapter and which the data handler later edits.
			this.activity.missionData = result;
			this.activity.initMissionList();
		}
	}
}
