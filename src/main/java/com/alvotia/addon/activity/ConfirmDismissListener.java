package com.alvotia.addon.activity;

import com.alvotia.addon.exchange.ConfirmCallback;

/**
 * Closes the screen when the success dialog is confirmed.
 */
class ConfirmDismissListener implements ConfirmCallback {
	final ConfirmExchange2ndActivity owner;
	ConfirmDismissListener(ConfirmExchange2ndActivity a) {
		owner=a;
	}

	@Override
	public void onConfirm() {
		owner.finish();
	}

}
