package com.alvotia.addon.activity;

import com.alvotia.addon.common.AppConfig;
import com.alvotia.addon.exchange.ConfirmCallback;
import com.alvotia.addon.proxy.ProxyApi;

/**
 * Loads the user info first when it is not yet loaded and the proxy version is 100; otherwise it
 * collects the reward.
 */
class CollectConfirmListener implements ConfirmCallback {
	final HomeActivity activity;
	CollectConfirmListener(HomeActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onConfirm() {
		// When user info is not loaded under proxy version 100, it is loaded instead of
		// collecting.
		if(!AppConfig.config.userInfoLoaded&&ProxyApi.getVersion()==100){
			activity.loadUserInfo();
		}else{
			activity.collectReward();
		}
	}

}
