/*
 * Callback a caller supplies to run when a dialog's confirm button is pressed.
 */
package com.alvotia.addon.exchange;

/***
 * 确认dialog的回调
 */
public interface ConfirmCallback {

	public void onConfirm();
	
}
