/*
 * Click handler that empties the phone field of the owning ExchangeActivity; ExchangeActivity
 * binds it to its wrong-input flag image.
 */
package com.alvotia.addon.activity;

import android.view.View;

class ClearExchangePhoneListener implements View.OnClickListener{
	final ExchangeActivity activity;
	ClearExchangePhoneListener(ExchangeActivity activity) {
		this.activity=activity;
	}
			
			@Override
			public void onClick(View v) {
				activity.phoneEdit.setText("");
			}
		}
