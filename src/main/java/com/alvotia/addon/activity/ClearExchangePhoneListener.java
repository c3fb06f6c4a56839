package com.alvotia.addon.activity;

import android.view.View;

/**
 * Clears the phone field when the wrong-input flag is tapped.
 */
class ClearExchangePhoneListener implements View.OnClickListener{
	final ExchangeActivity owner;
	ClearExchangePhoneListener(ExchangeActivity a) {
		owner=a;
	}
			
			@Override
			public void onClick(View v) {
				owner.phoneEdit.setText("");
			}
		}
