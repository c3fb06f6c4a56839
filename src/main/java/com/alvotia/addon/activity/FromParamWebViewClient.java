/*
 * WebViewClient for WebViewActivity that shows the activity's loading dialog when a page starts
 * and dismisses it on finish or error. It keeps every navigation inside the activity's WebView and
 * tags mall URLs with a from=android parameter.
 */
package com.alvotia.addon.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvotia.addon.data.Logger;

class FromParamWebViewClient extends WebViewClient {

	final WebViewActivity activity;

	FromParamWebViewClient(WebViewActivity webViewActivity) {
		super();
		activity = webViewActivity;
	}

	@Override
	public void onPageFinished(WebView webview, String url) {
		super.onPageFinished(webview, url);
		activity.dismissCommonDialog();
	}

	@Override
	public void onPageStarted(WebView webview, String url, Bitmap favicon) {
		super.onPageStarted(webview, url, favicon);
		activity.showCommonDialog(true, "正在加载...");
	}

	@Override
	public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
		super.onReceivedError(webview, errorCode, description, failingUrl);
		activity.dismissCommonDialog();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.indexOf("gamemall") > 0 && url.indexOf("?") < 0) {
			url = url + "?from=android";
		}else if(url.indexOf("gamemall")>0 && url.indexOf("from")<0){
			url = url + "&from=android";
		}
		Logger.info("WebViewActivity", "url:" + url);
		// Loading the URL here and returning true keeps each link in this WebView instead of
		// passing it to the system.
		activity.webView.loadUrl(url);
		return true;
	}

}
