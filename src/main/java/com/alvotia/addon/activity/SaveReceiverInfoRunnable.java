package com.alvotia.addon.activity;

import com.alvotia.addon.data.CommonUtils;

/**
 * On success, shows the dialog and stores the receiver details so ExchangeActivity can fill them
 * in next time.
 */
class SaveReceiverInfoRunnable implements Runnable {
final ExchangeResultCallback owner;
SaveReceiverInfoRunnable(ExchangeResultCallback a) {
	owner=a;
}
				@Override
				public void run() {
					owner.owner.showSuccessDialog();
					// These keys must match the ones ExchangeActivity reads in fillFields.
					CommonUtils.saveString(owner.owner, "last_receiver_phone",
							owner.owner.receiverPhone);
					CommonUtils.saveString(owner.owner, "last_receiver_address",
							owner.owner.receiverAddress);
					CommonUtils.saveString(owner.owner, "last_receiver_name",
							owner.owner.receiverName);
				}
			}
