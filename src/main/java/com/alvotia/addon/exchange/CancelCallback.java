/*
 * Callback a caller supplies to run when a dialog is cancelled.
 */
package com.alvotia.addon.exchange;

/***
 * 取消dialog的回调
 */
public interface CancelCallback {

	public void onCancel();
	
}
