package com.alvotia.addon.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Notes the time of each change to the phone field and asks the handler to check the number once
 * typing has paused for more than 2000 ms.
 */
class ExchangePhoneWatcher implements TextWatcher {
	final ExchangeActivity activity;
	ExchangePhoneWatcher(ExchangeActivity activity) {
		this.activity=activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.lastInputTime = System.currentTimeMillis();
		// The pending check is dropped first, so only the last edit in a burst is checked, 2100 ms
		// later.
		activity.handler.removeMessages(0);
		activity.handler.sendEmptyMessageDelayed(0, 2100);
	}
}
