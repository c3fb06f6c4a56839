/*
 * Receives the phone-binding check result for a tapped item. Code 0 opens the stored item through
 * the click handler's activity, and any non-empty message is toasted whatever the code.
 */
package com.alvotia.addon.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.alvotia.addon.callback.ResultCallback;
import com.alvotia.addon.entity.MerchandiseInfo;

class PurchaseResultCallback implements ResultCallback {
	final MerchandiseClickListener clickHandler;
	final MerchandiseInfo info;

	PurchaseResultCallback(MerchandiseClickListener clickhandler, MerchandiseInfo info) {
		this.clickHandler = clickhandler;
		this.info = info;
	}

	@Override
	public void onResult(int code, String message) {
		if (code == 0) {
			this.clickHandler.activity.openProduct(this.info);
		}
		if (!TextUtils.isEmpty(message))
			Toast.makeText(clickHandler.activity, message, Toast.LENGTH_SHORT).show();
	}
}
