/*
 * Callback receiving a list of string-keyed item maps when loading ends.
 */
package com.alvotia.addon.data;

import java.util.ArrayList;
import java.util.HashMap;

public interface ItemListCallback {
	public void onItemsLoaded(ArrayList<HashMap<String, Object>> itemsList);
}
