/*
 * Callback receiving a numeric result code and optional message text.
 */
package com.alvotia.addon.data;

public interface CodeMessageCallback {
	
	void onCodeMessage(int code,String message);
}
