package com.alvotia.addon.activity;

import android.view.View;

/**
 * Clears the receiver phone when the wrong-input flag is tapped.
 */
class ClearReceiverPhoneListener implements View.OnClickListener{

	final ConfirmExchange2ndActivity owner;
	ClearReceiverPhoneListener(ConfirmExchange2ndActivity a) {
		owner=a;
	}
			@Override
			public void onClick(View v) {
				owner.phoneEdit.setText("");
			}
		}
