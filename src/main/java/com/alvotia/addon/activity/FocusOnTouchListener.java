/*
 * On press or release, gives the touched view focus if it does not already have it, and returns
 * false so the view still handles the touch itself.
 */
package com.alvotia.addon.activity;

import android.view.MotionEvent;
import android.view.View;

class FocusOnTouchListener implements View.OnTouchListener {
	final BaseWebActivity activity;
	FocusOnTouchListener(BaseWebActivity activity) {
		this.activity=activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
			if (!v.hasFocus()) {
				v.requestFocus();
			}
			break;
		}
		return false;
	}
	
}
