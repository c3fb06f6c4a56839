package com.alvotia.addon.activity;

import com.alvotia.addon.exchange.ConfirmCallback;
import com.alvotia.addon.common.LoginLauncher;
import com.alvotia.addon.common.LoginResultListener;

/**
 * Confirm callback of the "立即登录" button: opens the login dialog over the owner, and reloads
 * the owner's header and list once logged in.
 */
class ReloadListener implements ConfirmCallback, LoginResultListener {
	final HomeActivity activity;
	ReloadListener(HomeActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onConfirm() {
		new LoginLauncher().login(activity.getPackageContext(), false, this);
	}

	@Override
	public void onLoginResult(int code) {
		if (code == 1) {
			activity.refreshList();
		}
	}

}
