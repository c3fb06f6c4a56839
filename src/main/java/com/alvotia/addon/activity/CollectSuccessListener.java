package com.alvotia.addon.activity;

import com.alvotia.addon.data.CommonUtils;
import com.alvotia.addon.data.IntCallback;
import com.alvotia.addon.view.TipToast;

/**
 * After a successful collect, re-registers the balance and coin listeners and shows the gained
 * amount.
 */
class CollectSuccessListener implements IntCallback {
	final HomeActivity activity;
	CollectSuccessListener(HomeActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onIntResult(int result) {
		// Both listeners are registered again before the toast shows the collected amount.
		activity.registerBalanceListener();
		activity.registerCoinListener();
		// The amount is formatted and shown as "+N" followed by the coin label.
		TipToast.show(activity.getPackageContext(), "+"+CommonUtils.formatNumber(result)+"金币");
	}

}
