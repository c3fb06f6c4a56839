/*
 * Callback that receives a selected tab's index; RecordTabView passes 0, 1 or 2.
 */
package com.alvotia.addon.view;

public interface OnTabSelectedListener {
	void onTabSelected(int id);
}
