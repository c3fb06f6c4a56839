/*
 * Asks its resizer to adjust the content height on each global layout, but only while the static
 * enabled flag is set.
 */
package com.alvotia.addon.data;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final SoftKeyboardResizer resizer;

	LayoutListener(SoftKeyboardResizer resizer) {
		this.resizer = resizer;
	}

	@Override
	public void onGlobalLayout() {
		if (SoftKeyboardResizer.enabled) {
			resizer.resize();
		}
	}
}
