/*
 * Hides the soft keyboard of the owning ExchangeActivity on every touch and returns false, so the
 * touched view still receives the event.
 */
package com.alvotia.addon.activity;

import android.view.MotionEvent;
import android.view.View;

import com.alvotia.addon.data.KeyboardUtils;

class ExchangeHideKeyboardTouchListener implements View.OnTouchListener {
final ExchangeActivity activity;
ExchangeHideKeyboardTouchListener(ExchangeActivity activity) {
	this.activity=activity;
}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				KeyboardUtils.hideKeyboard(activity);

				return false;
			}
		}
