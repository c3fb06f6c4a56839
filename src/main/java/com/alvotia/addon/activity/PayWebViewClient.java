/*
 * Drives page loads and the loading dialog for PayActivity. URLs containing the pay site's domain
 * after their first character get cookies synced, are loaded directly and return true. Other URLs
 * are loaded and return false. Each page start shows the dialog; finishing or an error dismisses
 * it.
 */
package com.alvotia.addon.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PayWebViewClient extends WebViewClient {

	final PayActivity activity;

	PayWebViewClient(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean r = false;
		if (url.indexOf("privetix.com") > 0) {
			activity.onUrlLoaded(url);
			activity.webView.loadUrl(url);
			r = true;
		} else {
			activity.webView.loadUrl(url);
		}
		return r;
	};

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.showProgressDialog2("加载中,请稍候...", true, true);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.dismissProgressDialog();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.dismissProgressDialog();
	}

};
