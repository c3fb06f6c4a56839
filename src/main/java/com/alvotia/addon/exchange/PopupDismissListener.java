/*
 * Clears PopupHelper's shared window reference once the popup is dismissed.
 */
package com.alvotia.addon.exchange;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	@Override
	public void onDismiss() {
		PopupHelper.popupWindow = null;
	}
}
