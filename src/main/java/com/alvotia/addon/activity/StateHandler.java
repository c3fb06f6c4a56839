/*
 * Switches the screen's visible state on integer messages sent by the activity and its callbacks.
 * Each case sets all five views explicitly, so the result never depends on the previous state: at
 * most one list is visible, and the error and no-data views exclude each other and the lists.
 * Loading opens the activity's common dialog with a progress text, and every other case closes it
 * through the static dismissCommonDialog. Unknown codes change nothing.
 */
package com.alvotia.addon.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class StateHandler extends Handler {

	final PersonalZoneActivity activity;

	StateHandler(PersonalZoneActivity personalZoneActivity) {
		activity = personalZoneActivity;
	}

	// 0 loading, 1 load error, 2 no data, 3/4/5 show exchange/message/mission list
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case PersonalZoneActivity.MSG_LOADING:
			activity.exchangeListView.setVisibility(View.GONE);
			activity.messageListView.setVisibility(View.GONE);
			activity.missionListView.setVisibility(View.GONE);
			// The dialog stays open until a later message other than MSG_LOADING arrives.
			activity.showCommonDialog(true, "正在处理...");
			activity.loadingErrorView.setVisibility(View.GONE);
			activity.noDataView.setVisibility(View.GONE);
			break;
		case PersonalZoneActivity.MSG_ERROR:
			activity.exchangeListView.setVisibility(View.GONE);
			activity.messageListView.setVisibility(View.GONE);
			activity.missionListView.setVisibility(View.GONE);
			BaseContainerActivity.dismissCommonDialog();
			activity.loadingErrorView.setVisibility(View.VISIBLE);
			activity.noDataView.setVisibility(View.GONE);
			break;
		// The no-data texts come from setEmptyHint, which callers invoke together with sending
		// this message.
		case PersonalZoneActivity.MSG_EMPTY:
			activity.exchangeListView.setVisibility(View.GONE);
			activity.messageListView.setVisibility(View.GONE);
			activity.missionListView.setVisibility(View.GONE);
			BaseContainerActivity.dismissCommonDialog();
			activity.loadingErrorView.setVisibility(View.GONE);
			activity.noDataView.setVisibility(View.VISIBLE);
			break;
		// Cases 3 to 5 each show one list and hide the other two; for example, MSG_SHOW_MESSAGE
		// (4) makes only messageListView visible.
		case PersonalZoneActivity.MSG_SHOW_EXCHANGE:
			activity.exchangeListView.setVisibility(View.VISIBLE);
			activity.messageListView.setVisibility(View.GONE);
			activity.missionListView.setVisibility(View.GONE);
			BaseContainerActivity.dismissCommonDialog();
			activity.loadingErrorView.setVisibility(View.GONE);
			activity.noDataView.setVisibility(View.GONE);
			break;
		case PersonalZoneActivity.MSG_SHOW_MESSAGE:
			activity.exchangeListView.setVisibility(View.GONE);
			activity.messageListView.setVisibility(View.VISIBLE);
			activity.missionListView.setVisibility(View.GONE);
			BaseContainerActivity.dismissCommonDialog();
			activity.loadingErrorView.setVisibility(View.GONE);
			activity.noDataView.setVisibility(View.GONE);
			break;
		case PersonalZoneActivity.MSG_SHOW_MISSION:
			activity.exchangeListView.setVisibility(View.GONE);
			activity.messageListView.setVisibility(View.GONE);
			activity.missionListView.setVisibility(View.VISIBLE);
			BaseContainerActivity.dismissCommonDialog();
			activity.loadingErrorView.setVisibility(View.GONE);
			activity.noDataView.setVisibility(View.GONE);
			break;
		}
	}
}
