package com.alvotia.addon.activity;

import com.alvotia.addon.data.CommonUtils;
import com.alvotia.addon.data.IntCallback;
import com.alvotia.addon.view.TipToast;

/**
 * After a successful exchange, re-registers the balance and coin listeners and shows the gained
 * amount.
 */
class ExchangeSuccessListener implements IntCallback {
	final HomeActivity owner;
	ExchangeSuccessListener(HomeActivity a) {
		owner=a;
	}

	@Override
	public void onIntResult(int result) {
		owner. registerBalanceListener();
		owner. registerCoinListener();
		// The amount is formatted and shown as "+N" followed by the coin label.
		TipToast.show(owner.getPackageContext(), "+"+CommonUtils.formatNumber(result)+"金币");
	}

}
