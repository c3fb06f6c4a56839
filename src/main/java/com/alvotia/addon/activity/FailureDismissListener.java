package com.alvotia.addon.activity;

import com.alvotia.addon.exchange.ConfirmCallback;

/**
 * Walks runnable, then callback, then activity to close the confirm screen.
 */
class FailureDismissListener implements ConfirmCallback {
final ExchangeFailureRunnable owner;
FailureDismissListener(ExchangeFailureRunnable a) {
	owner=a;
}
	@Override
	public void onConfirm() {
		owner.owner.owner.finish();
	}

}
