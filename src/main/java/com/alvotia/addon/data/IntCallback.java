package com.alvotia.addon.data;

/**
 * Receives a single int result.
 */
public abstract interface IntCallback {
	public abstract void onIntResult(int i);
}
