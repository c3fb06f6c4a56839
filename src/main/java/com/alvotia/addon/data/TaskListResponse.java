package com.alvotia.addon.data;

import android.content.Context;
import android.widget.Toast;

import com.alvotia.addon.common.HttpCallback;
import com.alvotia.addon.database.DatabaseManager;

import java.net.URLDecoder;
import java.util.List;

import org.json.JSONObject;

/**
 * Parses the task list, hands it to the callback, then stores it in the local database.
 */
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
	public void onResponse(int reqCode, String content) {
		if (reqCode == 1) {
			try {
				JSONObject joJson = new JSONObject(content);
				String code = joJson.getString("code");
				// A null, empty or malformed content is only printed by the catch; no callback
				// fires.
				if ("0".equals(code)) {
					String data = joJson.getString("data");
					JSONObject joObject = null;

					if (data != null)
						joObject = new JSONObject(data);
					// Normal tasks come first, followed by advance tasks appended to the same
					// list.
					List list = manager.parseTaskList(joObject, "taskNormal");
					list.addAll(manager.parseTaskList(joObject, "taskAdvance"));
					
					if (callback != null)
						callback.onListLoaded(list);
					
					// Stored after the callback, so the callback sees the list before it is
					// written.
					DatabaseManager.getInstance(context)
						   .insertInfoList(list);
				} else if ("-1".equals(code)) {
					String msg = joJson.getString("msg");
					// The server message arrives URL-encoded; the toast uses the short duration,
					// 0.
					msg = URLDecoder.decode(msg);
					Toast.makeText(context, msg, 0).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
