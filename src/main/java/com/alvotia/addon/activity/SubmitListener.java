package com.alvotia.addon.activity;

import com.alvotia.addon.exchange.ConfirmCallback;

/**
 * Retry action: submits the exchange again with the current field values.
 */
class SubmitListener implements ConfirmCallback {
	final ConfirmExchange2ndActivity owner;
	SubmitListener(ConfirmExchange2ndActivity a) {
		owner=a;
	}

	@Override
	public void onConfirm() {
		owner.submitExchange();
	}

}
