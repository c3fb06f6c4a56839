/*
 * Clears the phone field of a ConfirmExchange2ndActivity when clicked; that screen binds it to its
 * wrong-input flag image.
 */
package com.alvotia.addon.activity;

import android.view.View;

class ClearReceiverPhoneListener implements View.OnClickListener{

	final ConfirmExchange2ndActivity activity;
	ClearReceiverPhoneListener(ConfirmExchange2ndActivity activity) {
		this.activity=activity;
	}
			@Override
			public void onClick(View v) {
				activity.phoneEdit.setText("");
			}
		}
