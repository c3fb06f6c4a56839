/*
 * Runs on the UI thread after an exchange returns a non-zero code. It shows the server's result
 * text in a one-button dialog, and confirming closes the ConfirmExchange2ndActivity through
 * FailureDismissListener.
 */
package com.alvotia.addon.activity;

import com.alvotia.addon.entity.ExchangeReturnedData;
import com.alvotia.addon.exchange.DialogManager;

class ExchangeFailureRunnable implements Runnable {
final ExchangeResultCallback callback;
final ExchangeReturnedData returnedData;
ExchangeFailureRunnable(ExchangeResultCallback callback,ExchangeReturnedData data) {
	this.callback=callback;
	returnedData=data;
}

				@Override
				public void run() {
					new DialogManager(
							callback.activity, callback.activity.getPackageContext())
							.setMessages(
									new String[] { returnedData.getResultText() })
							.setButtonTexts(new String[] { "确定" })
							.setConfirmCallback(new FailureDismissListener(this))
							.show().show();
				}
			}
