/*
 * Retry button in the error view: it shows loading again and restarts the selected tab's full load
 * from page 1, and the tab callback then picks error, empty or list. Other tab values do nothing.
 */
package com.alvotia.addon.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final PersonalZoneActivity activity;

	ReloadClickListener(PersonalZoneActivity personalZoneActivity) {
		this.activity = personalZoneActivity;
	}

	// message 0 puts the screen into its loading state
	@Override
	public void onClick(View v) {
		if (this.activity.currentTab == 0) {
			this.activity.stateHandler.sendEmptyMessage(PersonalZoneActivity.MSG_LOADING);
			this.activity.loadExchange(1);
		} else if (this.activity.currentTab == 1) {
			this.activity.stateHandler.sendEmptyMessage(PersonalZoneActivity.MSG_LOADING);
			this.activity.loadMessages(1);
		} else if (this.activity.currentTab == 2) {
			this.activity.stateHandler.sendEmptyMessage(PersonalZoneActivity.MSG_LOADING);
			this.activity.loadMission(1);
		}
	}
}
