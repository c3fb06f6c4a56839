/*
 * Handles the task list reply. On code "0" it merges the normal and advanced task lists, hands
 * them to the callback and then stores them through DatabaseManager. On code "-1" it shows the
 * server message as a toast. Only status 1 is handled, and exceptions are printed and swallowed.
 */
package com.alvotia.addon.data;

import android.content.Context;
import android.widget.Toast;

import com.alvotia.addon.common.HttpCallback;
import com.alvotia.addon.database.DatabaseManager;

import java.net.URLDecoder;
import java.util.List;

import org.json.JSONObject;

class TaskListResponse implements HttpCallback {

	final UserInfoManager manager;
	final ListCallback callback;
	final Context context;

	TaskListResponse(UserInfoManager manager, ListCallback callback, Context context)
	{
		this.manager = manager;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onResponse(int status, String content) {
		if (status == 1) {
			try {
				JSONObject json = new JSONObject(content);
				String code = json.getString("code");
				if ("0".equals(code)) {
					String data = json.getString("data");
					JSONObject dataJson = null;

					if (data != null)
						dataJson = new JSONObject(data);
					List list = manager.parseTaskList(dataJson, "taskNormal");
					// Normal tasks come first and advanced ones are appended to the same list, so
					// the callback and the database both see that order.
					list.addAll(manager.parseTaskList(dataJson, "taskAdvance"));
					
					if (callback != null)
						callback.onListLoaded(list);
					
					DatabaseManager.getInstance(context)
						   .insertInfoList(list);
				} else if ("-1".equals(code)) {
					String msg = json.getString("msg");
					// The server message arrives URL-encoded; the toast uses the short duration.
					msg = URLDecoder.decode(msg);
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
