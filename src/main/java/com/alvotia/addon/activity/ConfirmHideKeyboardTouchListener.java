package com.alvotia.addon.activity;

import android.view.MotionEvent;
import android.view.View;

import com.alvotia.addon.data.KeyboardUtils;

/**
 * Any touch on the container hides the keyboard; returning false lets the touch continue.
 */
class ConfirmHideKeyboardTouchListener implements View.OnTouchListener {
final ConfirmExchange2ndActivity activity;
ConfirmHideKeyboardTouchListener(ConfirmExchange2ndActivity activity) {
	this.activity=activity;
}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				KeyboardUtils.hideKeyboard(activity);
				return false;
			}
		}
