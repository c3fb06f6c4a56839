/*
 * Turns a pull-to-refresh result for mission records into a what-0 message on missionDataHandler,
 * which replaces the list and resets paging.
 */
package com.alvotia.addon.activity;

import android.os.Message;

import com.alvotia.addon.data.ListResultCallback;

import java.util.ArrayList;

class MissionRefreshCallback implements ListResultCallback {
	final MissionRefreshListener listener;

	MissionRefreshCallback(MissionRefreshListener missionRefreshListener) {
		listener = missionRefreshListener;
	}

	@Override
	public void onItemsResult(ArrayList result) {
		ArrayList rList;
		// Null becomes an empty list, so the refresh indicator still ends and old rows stay.
		if (result == null) {
			rList = new ArrayList();
		} else {
			rList = result;
		}
		Message msg = listener.activity.missionDataHandler.obtainMessage();
		msg.what = 0;
		msg.obj = rList;
		listener.activity.missionDataHandler.sendMessage(msg);
	}
}
