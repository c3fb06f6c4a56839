/*
 * Receives the next page of mission records requested by MissionLoadListener and posts it to
 * missionDataHandler as a what-1 append message.
 */
package com.alvotia.addon.activity;

import android.os.Message;

import com.alvotia.addon.data.ListResultCallback;

import java.util.ArrayList;

class MissionLoadCallback implements ListResultCallback {
	final MissionLoadListener listener;

	MissionLoadCallback(MissionLoadListener missionLoadListener) {
		listener = missionLoadListener;
	}

	@Override
	public void onItemsResult(ArrayList result) {
		ArrayList rList;
		// Null becomes an empty list so the loading flag is still reset.
		if (result == null) {
			rList = new ArrayList();
		} else {
			rList = result;
		}
		Message message = listener.activity.missionDataHandler.obtainMessage();
		message.what = 1;
		message.obj = rList;
		listener.activity.missionDataHandler.sendMessage(message);
	}
}
