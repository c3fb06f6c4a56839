/*
 * Callback receiving an untyped ArrayList of items as the result.
 */
package com.alvotia.addon.data;

import java.util.ArrayList;

public interface ListResultCallback {
	void onItemsResult(ArrayList resultList);
}
