/*
 * Callback receiving a loaded list whose element type is unchecked.
 */
package com.alvotia.addon.data;

import java.util.List;

public interface ListCallback {
	void onListLoaded(List list);
}
