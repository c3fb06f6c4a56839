/*
 * Dispatches title-bar clicks by comparing the clicked view with fields of BaseContainerActivity:
 * back, an external page, the rule screen, a forum web page, or otherwise onContentReady. The rule
 * and forum screens start through ProxyApi.startHostActivity with the target class name.
 */
package com.alvotia.addon.activity;

import android.content.Intent;
import android.view.View;

import com.alvotia.addon.data.CommonUtils;
import com.alvotia.addon.proxy.ProxyApi;

class NavClickListener implements View.OnClickListener {
	final BaseContainerActivity activity;

	NavClickListener(BaseContainerActivity baseContainerActivity) {
		this.activity = baseContainerActivity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.titleLeftView) {
			activity.handleBack();
		} else if (v == activity.moreCoinsView) {
			CommonUtils.openUrl(
					activity.getPackageContext(),
					"http://m.portal.example/index_action-index.html");
		} else if (v == activity.ruleButton) {
			ProxyApi.startHostActivity(RuleActivity.class.getName(),
					new Intent());
		} else if (v == activity.forumButton) {
			Intent intent = new Intent();
			intent.putExtra("title", "游戏论坛");
			// The app id from ProxyApi.getAppId is appended directly to the end of the forum
			// address.
			intent.putExtra(
					"url",
					"http://bbs.portal.example/forum.php?mod=forumdisplay&fid=game"
							+ ProxyApi.getAppId());
			ProxyApi.startHostActivity(WebViewActivity.class.getName(), intent);
		} else {
			// Any view that matches none of the fields above ends up here.
			activity.onContentReady();
		}
	}
}
