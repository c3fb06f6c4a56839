/*
 * Handles the no-data view's link by storing a pending action in AppConfig.pendingAction based on
 * the selected tab, then closing the activity. Tab 0 stores "1", tabs 1 and 2 store "2", and any
 * other value stores nothing but still finishes.
 */
package com.alvotia.addon.activity;

import android.view.View;

import com.alvotia.addon.common.AppConfig;

class GoLookClickListener implements View.OnClickListener {

	final PersonalZoneActivity activity;

	GoLookClickListener(PersonalZoneActivity personalZoneActivity) {
		this.activity = personalZoneActivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.currentTab == 0) {
			AppConfig.pendingAction = "1";
		} else if (activity.currentTab == 1) {
			AppConfig.pendingAction = "2";
		} else if (activity.currentTab == 2) {
			AppConfig.pendingAction = "2";
		}
		this.activity.finish();
	}
}
