/*
 * Handles a full message-tab load started by tab selection or reload, and picks the error, empty
 * or list state. State messages go out only while tab 1 is selected, but data and the loaded flag
 * are stored anyway, so a later switch to tab 1 shows them without fetching.
 */
package com.alvotia.addon.activity;

import com.alvotia.addon.data.ArrayCallback;

import java.util.ArrayList;

class MessageTabDataCallback implements ArrayCallback {
	final PersonalZoneActivity activity;

	MessageTabDataCallback(PersonalZoneActivity personalZoneActivity) {
		this.activity = personalZoneActivity;
	}

	@Override
	public void onArrayResult(ArrayList result) {
		// A null result leaves messageLoaded false, so the next selection of tab 1 fetches again.
		if (result == null) {
			if (this.activity.currentTab == 1) {
				this.activity.stateHandler.sendEmptyMessage(PersonalZoneActivity.MSG_ERROR);
			}
		} else if (result.size() == 0) {
			this.activity.messageLoaded = true;
			this.activity.messageData = result;
			if (this.activity.currentTab == 1) {
				this.activity.stateHandler.sendEmptyMessage(PersonalZoneActivity.MSG_EMPTY);
				this.activity.setEmptyHint("你还没有任何消息记录哦~~", "去看看有什么好玩");
			}
		} else {
			if (this.activity.currentTab == 1) {
				this.activity.stateHandler.sendEmptyMessage(PersonalZoneActivity.MSG_SHOW_MESSAGE);
			}
			this.activity.messageLoaded = true;
			this.activity.messageListView.setPageSize(result.size());
			// The fetched list itself becomes messageData, which initMessageList passes to a new
			// adapter and which the data handler later edits.
			this.activity.messageData = result;
			this.activity.initMessageList();
		}
	}
}
