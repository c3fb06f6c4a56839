/*
 * Confirm action (重试) of the submit-failed dialog; it sends the exchange again with the current
 * input.
 */
package com.alvotia.addon.activity;

import com.alvotia.addon.exchange.ConfirmCallback;

class SubmitListener implements ConfirmCallback {
	final ConfirmExchange2ndActivity activity;
	SubmitListener(ConfirmExchange2ndActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onConfirm() {
		activity.submitExchange();
	}

}
