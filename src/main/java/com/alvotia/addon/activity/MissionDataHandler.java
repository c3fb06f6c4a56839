/*
 * Applies paged mission results to the activity's list on this handler's thread. A refresh result
 * replaces the shared missionData and resets missionPage; a load-more result appends and advances
 * it.
 */
package com.alvotia.addon.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class MissionDataHandler extends Handler {
	final PersonalZoneActivity activity;

	MissionDataHandler(PersonalZoneActivity personalZoneActivity) {
		this.activity = personalZoneActivity;
	}

	// 0 = refresh result, 1 = next page result, -2/-1 only end refresh/loading
	@Override
	public void handleMessage(Message msg) {
		List list = (List) msg.obj;
		switch (msg.what) {
		case -2:
			this.activity.missionListView.finishRefreshNow();
			break;
		case -1:
			this.activity.missionListView.resetLoadingFlag();
			break;
		case 0:
			this.activity.missionListView.finishRefreshNow();
			// An empty or missing refresh result keeps the old rows and page.
			if (list != null && list.size() > 0) {
				this.activity.missionData.clear();
				this.activity.missionData.addAll(list);
				// Page 1 now holds the rows, so the next load-more asks for page 2.
				this.activity.missionPage = 2;
			}
			break;
		case 1:
			this.activity.missionListView.resetLoadingFlag();
			if (list != null && list.size() > 0) {
				this.activity.missionData.addAll(list);
				this.activity.missionPage++;
			}
			break;
		}
		// A message with no list object skips this step; an empty list still reports size 0.
		if (list != null) {
			this.activity.missionListView.setResultSize(list.size());
			this.activity.missionAdapter.notifyDataSetChanged();
		}
	}
}
