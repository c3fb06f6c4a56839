/*
 * Runs on the UI thread after a successful exchange. It shows the success dialog, then stores the
 * trimmed receiver fields under the last_receiver_* keys that ExchangeActivity reads to prefill
 * its form.
 */
package com.alvotia.addon.activity;

import com.alvotia.addon.data.CommonUtils;

class SaveReceiverInfoRunnable implements Runnable {
final ExchangeResultCallback callback;
SaveReceiverInfoRunnable(ExchangeResultCallback callback) {
	this.callback=callback;
}
				@Override
				public void run() {
					callback.activity.showSuccessDialog();
					CommonUtils.saveString(callback.activity, "last_receiver_phone",
							callback.activity.receiverPhone);
					CommonUtils.saveString(callback.activity, "last_receiver_address",
							callback.activity.receiverAddress);
					CommonUtils.saveString(callback.activity, "last_receiver_name",
							callback.activity.receiverName);
				}
			}
