package com.alvotia.addon.activity;

import com.alvotia.addon.exchange.ConfirmCallback;
import com.alvotia.addon.exchange.RefreshTask;

/**
 * Confirm callback that starts a fresh RefreshTask; the owner is held but not used.
 */
class ReloadListener implements ConfirmCallback {
	final HomeActivity owner;
	ReloadListener(HomeActivity a) {
		owner=a;
	}

	@Override
	public void onConfirm() {
		RefreshTask tb = new RefreshTask();
		// Starts the task with arguments 0 and true.
		tb.start(0, true);
	}

}
