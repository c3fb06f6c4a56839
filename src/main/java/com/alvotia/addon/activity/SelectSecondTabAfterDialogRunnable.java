/*
 * Delayed task from ExchangeDialogCallback. It reaches HomeActivity through the callback's click
 * handler and selects index 1 in both adapter tab groups, doing nothing if no adapter exists yet.
 */
package com.alvotia.addon.activity;

class SelectSecondTabAfterDialogRunnable implements Runnable {
	final ExchangeDialogCallback callback;

	SelectSecondTabAfterDialogRunnable(ExchangeDialogCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// 选中第二个Tab
		if (this.callback.clickHandler.activity.adapter != null) {
			this.callback.clickHandler.activity.adapter.tabGroup.selectTab(1);
			this.callback.clickHandler.activity.adapter.secondTabGroup.selectTab(1);
		}
	}
}
