/*
 * Receives the result of the exchange started by ConfirmExchange2ndActivity.submitExchange and
 * moves the UI work onto the UI thread.
 */
package com.alvotia.addon.activity;

import com.alvotia.addon.common.ExchangeCallback;
import com.alvotia.addon.data.Logger;
import com.alvotia.addon.entity.ExchangeReturnedData;

class ExchangeResultCallback implements ExchangeCallback {

		final ConfirmExchange2ndActivity activity;
	ExchangeResultCallback(ConfirmExchange2ndActivity activity) {
		this.activity=activity;
	}
		
		@Override
		public void onExchangeResult(ExchangeReturnedData data) {
			Logger.info("ConfirmRealEntityExchange2ndActivity", "mExchangeReturnedData.name == " + data.paidanCount);
			// Code "0" saves the receiver and shows success; any other code, null included, shows
			// the server's text.
			if ("0".equals(data.code)) {
				activity.runOnUiThread(new SaveReceiverInfoRunnable(this));
			} else {
				activity.runOnUiThread(new ExchangeFailureRunnable(this,data));
			}
		}

		@Override
		public void onExchangeFailure(String errorMsg) {
		
			// When the request itself fails, the user is offered a retry or a way to close.
			activity.showSubmitFailedDialog();
		}

	}
