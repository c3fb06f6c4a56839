/*
 * Shows the page named by the "url" intent extra in a WebView, with an optional "title"; an empty
 * url shows a toast and finishes. findViewsById binds the view, runs setupWebView and then shows
 * the loading dialog. setupWebView sets zoomable wide-viewport settings with no caching, installs
 * the focus and URL-tagging listeners, passes RequestUtils' cookies to CookieSynchronizer and
 * loads the page. Back walks the WebView history before closing the activity.
 */
package com.alvotia.addon.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.widget.Toast;

import com.alvotia.addon.R;
import com.alvotia.addon.common.CookieSynchronizer;
import com.alvotia.addon.common.RequestUtils;

public class WebViewActivity extends BaseContainerActivity {
	WebView webView;
	private String url;
	private String title;

	@Override
	public int getLayoutId() {
		return R.layout.activity_login_web_view;
	}

	private void setupWebView() {
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setBackgroundColor(Color.parseColor("#f8f7ea"));
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setPluginState(PluginState.ON);
		// 不使用缓存：
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);

		webSettings.setRenderPriority(RenderPriority.HIGH);
		webView.setOnTouchListener(new FocusTouchListener(this));
		webView.setWebViewClient(new FromParamWebViewClient(this));
		// Any exception from the cookie sync is swallowed, so the page still loads.
		try {
			CookieSynchronizer.syncCookies(getPackageContext(), url, RequestUtils.getCookies());
		} catch (Exception e) {
		}
		// url comes from readIntent, so this setup depends on readIntent having run before
		// findViewsById.
		webView.loadUrl(url);
	}

	@Override
	public void readIntent(Intent intent) {
		super.readIntent(intent);
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		if (TextUtils.isEmpty(url)) {
			Toast.makeText(getPackageContext(), "无法显示页面", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	protected void handleBack() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void onBackPressed() {
		// Back steps through the WebView's history first and finishes only when there is no
		// earlier page.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public void findViewsById(View root) {
		webView = (WebView) root.findViewById(R.id.webview_activity_login);
		setupWebView();
		// Shown after loadUrl is issued. FromParamWebViewClient shows the same dialog on page
		// start and dismisses it on finish or error.
		showCommonDialog(true, "正在加载...");
	}

	@Override
	public void setContentViewsData(View root) {
		if (!TextUtils.isEmpty(title)) {
			setTitleText(title);
		}
	}
}
