/*
 * Callback receiving a numeric code and a message string.
 */
package com.alvotia.addon.data;

public interface MessageCallback {
	void onMessage(int code, String msg);
}
