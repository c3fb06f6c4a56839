package com.alvotia.addon.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.alvotia.addon.callback.PurchaseCallback;
import com.alvotia.addon.entity.MerchandiseInfo;

class PurchaseResultCallback implements PurchaseCallback {
	final MerchandiseClickListener clickHandler;
	final MerchandiseInfo info;

	PurchaseResultCallback(MerchandiseClickListener clickhandler, MerchandiseInfo info) {
		this.clickHandler = clickhandler;
		this.info = info;
	}

	@Override
	public void onPurchaseResult(int code, String message) {
		if (code == 0) {
			this.clickHandler.activity.openProduct(this.info);
		}
		if (!TextUtils.isEmpty(message))
			Toast.makeText(clickHandler.activity, message, Toast.LENGTH_SHORT).show();
	}
}
