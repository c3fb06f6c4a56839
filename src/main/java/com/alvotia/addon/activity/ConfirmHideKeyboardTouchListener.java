package com.alvotia.addon.activity;

import android.view.MotionEvent;
import android.view.View;

import com.alvotia.addon.data.KeyboardUtils;

/**
 * Any touch on the container hides the keyboard; returning false lets the touch continue.
 */
class ConfirmHideKeyboardTouchListener implements View.OnTouchListener {
final ConfirmExchange2ndActivity owner;
ConfirmHideKeyboardTouchListener(ConfirmExchange2ndActivity a) {
	owner=a;
}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				KeyboardUtils.hideKeyboard(owner);
				return false;
			}
		}
