/*
 * Delayed task posted by refreshList for pending action "1". It selects index 0 in both of the
 * adapter's tab groups and does nothing while the adapter is null.
 */
package com.alvotia.addon.activity;

class SelectFirstTabRunnable implements Runnable {
	final HomeActivity activity;

	SelectFirstTabRunnable(HomeActivity homeActivity) {
		activity = homeActivity;
	}

	@Override
	public void run() {
		// 选中第一个Tab
		if (activity.adapter != null) {
			activity.adapter.tabGroup.selectTab(0);
			activity.adapter.secondTabGroup.selectTab(0);
		}
	}
}
