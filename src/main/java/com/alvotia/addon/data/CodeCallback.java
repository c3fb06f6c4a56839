/*
 * Callback receiving an integer status together with a message string.
 */
package com.alvotia.addon.data;

public interface CodeCallback {

	void onStatusMessage(int status, String message);
}
