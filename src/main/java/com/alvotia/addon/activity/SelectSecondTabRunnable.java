/*
 * Delayed task posted by refreshList for pending action "2". It selects index 1 in both of the
 * adapter's tab groups if the adapter exists.
 */
package com.alvotia.addon.activity;

class SelectSecondTabRunnable implements Runnable {

	final HomeActivity activity;

	SelectSecondTabRunnable(HomeActivity homeActivity) {
		activity = homeActivity;
	}

	@Override
	public void run() {
		// 选中第二个Tab
		if (activity.adapter != null) {
			activity.adapter.tabGroup.selectTab(1);
			activity.adapter.secondTabGroup.selectTab(1);
		}
	}

}
