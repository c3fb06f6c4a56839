/*
 * Base for activities that show one page in a WebView. Subclasses supply a JavaScript bridge
 * object and an optional WebViewClient, and the page address comes from the "contentUrl" intent
 * extra. The steps must run in order: readIntent stores url, findViewsById binds webView, and
 * setContentViewsData uses both to configure, wire and load the page. onRelease then turns off
 * keyboard resizing and drops the progress dialog. The show and dismiss methods share that
 * progress dialog, which is created lazily, and both are synchronized on the activity.
 */
package com.alvotia.addon.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvotia.addon.R;
import com.alvotia.addon.data.SoftKeyboardResizer;

import java.util.Map;
import java.util.Iterator;
import java.util.Set;

/**
 * webview activity的基类，需要时继承此类实现自己的WebView Activity
 * 
 */
public abstract class BaseWebActivity extends BaseContainerActivity {
	/**
	 * Bound in findViewsById. setContentViewsData dereferences it straight away, so binding must
	 * come first.
	 */
	protected WebView webView = null;
	/**
	 * Filled in readIntent and passed to loadUrl exactly as read.
	 */
	protected String url = null;

	public BaseWebActivity() {
		super();
	}

	/**
	 * 添加js方法接口对象
	 * 
	 * @return
	 */
	protected abstract Object getJsInterface();

	/**
	 * 创建一个自定义的WebViewClient，若无，返回null
	 * 
	 * @return
	 */
	protected abstract WebViewClient createWebViewClient();

	// jsalert专用
	void showJsAlert(JsResult result) {
		// The JsResult is handed to the positive button's listener, so that button is the dialog's
		// only way to act on the page's alert.
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setPositiveButton("ok", new JsConfirmClickListener(this, result));
		// Not cancelable, so back presses and outside taps cannot close the dialog without going
		// through the button that holds the JsResult.
		builder.setCancelable(false);
		builder.create();
		builder.show();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_web_layout;
	}

	/**
	 * 根据url和参数||参数设置url
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	protected String buildUrl(String url, Map params) {
		// Appends every map entry as key=value, with '?' before the first entry and '&' before the
		// rest, in the map's iteration order. For example, "page.html" with {a=1, b=2} gives
		// "page.html?a=1&b=2". Each value is cast to String, so it must be one, and keys and
		// values are appended as given.
		String result = url;
		if (params != null) {
			StringBuffer urlAdd = null;
			Set set = params.keySet();
			Iterator keyIterator = set.iterator();
			do {
				if (!keyIterator.hasNext())
					break;
				Object key = keyIterator.next();
				String value = (String) params.get(key);

				if (urlAdd == null) {
					urlAdd = new StringBuffer();
					urlAdd.append("?");
				} else {
					urlAdd.append("&");
				}
				urlAdd.append(key);
				urlAdd.append("=");
				urlAdd.append(value);
			} while (true);
			// urlAdd stays null for an empty map, so an empty or null map returns url unchanged
			// with no trailing '?'.
			if (urlAdd != null)
				result = result + urlAdd.toString();
		}
		return result;
	}

	@Override
	public void readIntent(Intent intent) {
		super.readIntent(intent);
		url = intentExtras.getString("contentUrl");
	}

	/**
	 * 在加载url之前调用，子类实现以确定url
	 * 
	 * @param url
	 */
	protected void onUrlLoaded(String url) {

	}

	/**
	 * Created on the first showProgressDialog2 call and reused after that. onRelease drops it only
	 * if it is showing at that moment.
	 */
	private Dialog progressDialog = null;

	/**
	 * 显示一个自定义的进度条
	 * 
	 * @param msg
	 * @param b
	 * @param cancelForUser
	 */
	@SuppressLint("InflateParams")
	protected synchronized void showProgressDialog2(String msg, boolean b, boolean cancelForUser) {
		// cancelForUser takes effect only when the dialog is first built. Later calls just re-show
		// the existing instance with its original setting.
		if (progressDialog == null) {
			Log.i("BaseWebActivity", "showProgressDialog()");
			AlertDialog.Builder builder = new AlertDialog.Builder(this.getContainerActivity()).setCancelable(cancelForUser);
			View view = getInflater().inflate(R.layout.view_loading_progressbar, null, false);
			progressDialog = builder.create();
			progressDialog.show();
			// The custom loading view is set after show(), because an AlertDialog installs its own
			// content when it is first shown and would replace a view set earlier.
			progressDialog.setContentView(view);
		} else if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	@Override
	public void findViewsById(View root) {
		webView = (WebView) root.findViewById(R.id.webView);
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void setContentViewsData(View root) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setPluginState(PluginState.ON);
		webSettings.setDatabaseEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setRenderPriority(RenderPriority.HIGH);
		Object jsInterface = getJsInterface();
		if (jsInterface != null) {
			// The bridge is exposed to page scripts under the global name "Android". A subclass
			// that returns null exposes no bridge.
			webView.addJavascriptInterface(jsInterface, "Android");
		}
		// The chrome client is always installed. The WebViewClient below replaces the default only
		// when the subclass returns one.
		webView.setWebChromeClient(new JsAlertChromeClient(this));
		WebViewClient webViewClient = createWebViewClient();
		if (webViewClient != null) {
			webView.setWebViewClient(webViewClient);
		}
		// Cache, form data and history are cleared before each load, so the page starts with no
		// back history and no cached resources.
		webView.clearCache(true);
		webView.clearFormData();
		webView.clearHistory();
		webView.setOnTouchListener(new FocusOnTouchListener(this));
		// The hook runs just before loading. The url field is read again afterwards, so a subclass
		// that reassigns the field here changes what gets loaded.
		onUrlLoaded(url);
		webView.loadUrl(url);
		// Paired with SoftKeyboardResizer.disable() in onRelease.
		SoftKeyboardResizer.enable(getContainerActivity());
	}

	@Override
	public void onRelease() {
		SoftKeyboardResizer.disable();
		if (isProgressDialogShowing()) {
			dismissProgressDialog();
			progressDialog = null;
		}
		super.onRelease();
	}

	/**
	 * 关闭一个自定义的进度条
	 */
	protected synchronized void dismissProgressDialog() {
		// Does nothing if the dialog was never created or is already hidden.
		if (isProgressDialogShowing()) {
			progressDialog.dismiss();
		}
	}

	protected boolean isProgressDialogShowing() {
		return progressDialog != null && progressDialog.isShowing();
	}
}
