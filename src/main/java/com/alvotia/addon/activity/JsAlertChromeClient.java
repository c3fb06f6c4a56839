/*
 * Sends WebView JavaScript alerts to BaseWebActivity.showJsAlert; returning true tells the WebView
 * that this client handles the alert and its result.
 */
package com.alvotia.addon.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class JsAlertChromeClient extends WebChromeClient {
	final BaseWebActivity activity;
	JsAlertChromeClient(BaseWebActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		activity.showJsAlert(result);
		return true;
	}
}
