package com.alvotia.addon.activity;

import com.alvotia.addon.exchange.CancelCallback;

/**
 * Back action for the failure dialog; closes the screen.
 */
class FinishListener implements CancelCallback {
	final ConfirmExchange2ndActivity owner;
	FinishListener(ConfirmExchange2ndActivity a) {
		owner=a;
	}

	@Override
	public void onCancel() {
		owner.finish();
	}

}
