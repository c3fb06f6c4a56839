/*
 * Cancel action (返回) of the submit-failed dialog; it closes the ConfirmExchange2ndActivity.
 */
package com.alvotia.addon.activity;

import com.alvotia.addon.exchange.CancelCallback;

class FinishListener implements CancelCallback {
	final ConfirmExchange2ndActivity activity;
	FinishListener(ConfirmExchange2ndActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onCancel() {
		activity.finish();
	}

}
