/*
 * Asks the mall server whether the current session is logged in and gives the listener one code.
 * It returns 2 after storing the account in AppConfig.currentUser, 1 when the server returns a
 * non-zero code, and -1 when the request fails. check keeps its arguments in fields that
 * onResponse reads, so a second call before the reply replaces the first one's listener.
 */
package com.alvotia.addon.common;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * 向商城查询当前会话的登录状态：会话已登录（如网页里登录过）时记下账号
 */
public class ServerStatusChecker implements HttpCallback {

	private Context context;
	private boolean showToast;
	private DialogResultListener listener;

	public void check(Context context, boolean showToast, DialogResultListener listener) {
		this.context = context;
		this.showToast = showToast;
		this.listener = listener;
		HttpClient.getInstance().get("http://m.gamemall.example/mall/apps/user_action-status.html", this);
	}

	@Override
	public void onResponse(int status, String content) {
		int result = -1;
		if (status == 1) {
			try {
				JSONObject json = new JSONObject(content);
				if ("0".equals(json.getString("code"))) {
					JSONObject data = json.getJSONObject("data");
					AppConfig.Account account = new AppConfig.Account();
					account.uid = data.getString("uid");
					account.nickname = data.getString("nickname");
					account.phoneBound = data.getBoolean("phoneBound");
					AppConfig.currentUser = account;
					result = 2;
				} else {
					result = 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A parse error also leaves result at -1, so it gets the same toast as a failed
		// connection.
		if (result == -1 && showToast) {
			Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
		}
		listener.onDialogResult(result);
	}
}
