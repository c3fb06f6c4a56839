/*
 * Starts mall pages in the host from a game: either the home screen with a pending tab switch, or
 * the web page for this app's task detail. Both copy the caller's bundle into the intent first, so
 * the callback_id put afterwards overrides any key of that name in the bundle.
 */
package com.alvotia.addon.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvotia.addon.activity.HomeActivity;
import com.alvotia.addon.activity.WebViewActivity;
import com.alvotia.addon.proxy.ProxyApi;

/**
 * 从游戏打开任务界面：首页的“赚金币”任务页签，或本游戏的任务详情页
 */
public class TaskPageManager {

	private static final TaskPageManager instance = new TaskPageManager();

	public static TaskPageManager getInstance() {
		return instance;
	}

	public void openTaskPage(Context context, long taskId, Bundle bundle) {
		// 首页显示后切到第二个页签
		AppConfig.pendingAction = "2";
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.putExtra("callback_id", taskId);
		ProxyApi.startHostActivity(HomeActivity.class.getName(), intent);
	}

	public void openTaskDetail(Context context, long taskId, Bundle bundle) {
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.putExtra("callback_id", taskId);
		intent.putExtra("title", "任务详情");
		// The page is chosen by the SDK's app id, not by taskId.
		intent.putExtra("url", "http://m.gamemall.example/mall/apps/task_action-detail_appId-"
				+ ProxyApi.getSdkAppId() + ".html");
		ProxyApi.startHostActivity(WebViewActivity.class.getName(), intent);
	}
}
