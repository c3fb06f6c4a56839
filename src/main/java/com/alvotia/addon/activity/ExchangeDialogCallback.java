/*
 * Confirm callback for the insufficient-balance dialog. On confirm it posts a switch to the home
 * list's second tab, delayed 500 ms on the calling thread's Looper.
 */
package com.alvotia.addon.activity;

import android.os.Handler;

import com.alvotia.addon.exchange.ConfirmCallback;

class ExchangeDialogCallback implements ConfirmCallback {
	final MerchandiseClickListener clickHandler;

	ExchangeDialogCallback(MerchandiseClickListener handler) {
		clickHandler = handler;
	}

	@Override
	public void onConfirm() {
		// 500ms后选中第二个Tab
		new Handler().postDelayed(new SelectSecondTabAfterDialogRunnable(this), 500);
	}
}
