/*
 * Confirm action of the exchange-failure dialog; it closes the ConfirmExchange2ndActivity reached
 * through the runnable's callback.
 */
package com.alvotia.addon.activity;

import com.alvotia.addon.exchange.ConfirmCallback;

class FailureDismissListener implements ConfirmCallback {
final ExchangeFailureRunnable runnable;
FailureDismissListener(ExchangeFailureRunnable runnable) {
	this.runnable=runnable;
}
	@Override
	public void onConfirm() {
		runnable.callback.activity.finish();
	}

}
