/*
 * Handles the result of the common dialog for HomeActivity: it dismisses the dialog for every
 * code, and only code 2 reloads the list.
 */
package com.alvotia.addon.activity;

import com.alvotia.addon.common.DialogResultListener;

class ServerStatusListener implements DialogResultListener {
	final HomeActivity activity;
	ServerStatusListener(HomeActivity activity) {
		this.activity=activity;
	}
	

		@Override
		public void onDialogResult(int code) {
			BaseContainerActivity.dismissCommonDialog();
			if(code==2){
				activity.refreshList();
			}

		}
	}
