package com.alvotia.addon.data;

import java.util.List;

/**
 * Receives a raw list of loaded entities.
 */
public abstract interface ListCallback {
	public abstract void onListLoaded(List list);
}
