package com.alvotia.addon.data;

/**
 * Receives a code together with a message.
 */
public abstract interface MessageCallback {
	public abstract void onMessage(int code, String msg);
}
