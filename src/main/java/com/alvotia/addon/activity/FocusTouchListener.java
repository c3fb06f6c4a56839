/*
 * Gives a view focus on touch down and touch up when it lacks focus. It returns false so the
 * view's own touch handling, such as WebView scrolling and taps, still runs.
 */
package com.alvotia.addon.activity;

import android.view.MotionEvent;
import android.view.View;

final class FocusTouchListener implements View.OnTouchListener {

	final WebViewActivity activity;

	FocusTouchListener(WebViewActivity webViewActivity) {
		activity = webViewActivity;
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
