/*
 * Callback that delivers a single integer result to the caller.
 */
package com.alvotia.addon.data;

public interface IntCallback {
	void onIntResult(int value);
}
