/*
 * Confirm callback of the exchange-success dialog; it closes the ConfirmExchange2ndActivity when
 * the user presses the dialog's button.
 */
package com.alvotia.addon.activity;

import com.alvotia.addon.exchange.ConfirmCallback;

class ConfirmDismissListener implements ConfirmCallback {
	final ConfirmExchange2ndActivity activity;
	ConfirmDismissListener(ConfirmExchange2ndActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onConfirm() {
		activity.finish();
	}

}
