/*
 * Keeps the activity's content view sized to the window area left visible by the soft keyboard.
 * enable sets a static flag and attaches a layout listener to the first child of the content
 * frame, and each layout then calls resize. disable only clears the flag, so the listener stays
 * attached but stops resizing.
 */
package com.alvotia.addon.data;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftKeyboardResizer {

	/**
	 * Static, so it switches every instance created by enable at once.
	 */
	public static boolean enabled = false;
	private View content;
	private FrameLayout.LayoutParams contentParams;
	private int lastVisibleHeight;

	private SoftKeyboardResizer(Activity activity) {
		FrameLayout layout = (FrameLayout) activity
				.findViewById(android.R.id.content);
		content = layout.getChildAt(0);
		LayoutListener listener = new LayoutListener(this);
		ViewTreeObserver observer = content.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(listener);

		// The first child must use FrameLayout.LayoutParams; the cast throws otherwise.
		contentParams = (FrameLayout.LayoutParams) content.getLayoutParams();
	}

	public static void disable() {
		enabled = false;
	}

	public static void enable(Activity activity) {
		enabled = true;
		new SoftKeyboardResizer(activity);
	}

	final void resize() {
		int visibleHeight = visibleHeight();
		if (visibleHeight != lastVisibleHeight) {
			int rootHeight = content.getRootView().getHeight();
			int keyboardHeight = rootHeight - visibleHeight;

			// Example: root 1920 and visible 1000 give 920, above 480, so the height becomes 1000;
			// visible 1800 gives 120, and the height returns to 1920.
			if (keyboardHeight > (rootHeight / 4)) {
				// keyboard probably visible: shrink the content to the visible area
				contentParams.height = rootHeight - keyboardHeight;
			} else {
				// keyboard probably just became hidden
				contentParams.height = rootHeight;
			}

			content.requestLayout();
			lastVisibleHeight = visibleHeight;
		}
	}

	private int visibleHeight() {
		Rect rect = new Rect();
		content.getWindowVisibleDisplayFrame(rect);
		return rect.bottom - rect.top;
	}
}
