/*
 * Builds a vertical strip of three stacked bars: an inflated auto-login row, a tip bar, and a bar
 * that shows a network failure with a retry icon. The constructor builds the whole tree at once,
 * so every getter and show method can be used right after construction. showLoginHint and showTip
 * fill in text and return the bar they changed, so the caller can decide which bar to display.
 * Buttons, the switcher icon and the failure bar are only exposed through getters, so callers
 * attach their own listeners.
 */
package com.alvotia.addon.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvotia.addon.R;
import com.alvotia.addon.data.DensityUtils;
import com.alvotia.addon.data.ImageDecoder;
import com.alvotia.addon.proxy.ProxyApi;

public class AutoLoginView extends LinearLayout{

	private Context context;
	private boolean withTopPadding;
	private TextView loginHintView;
	private Button switchBtn;
	private Button bindBtn;
	private View autoLoginView;
	private ImageView ivSwitcher;
	private TextView tvDevider;
	private TextView tipView;
	private LinearLayout loginFailView;
	/**
	 * Base64 image data for the retry icon; it is only read by getRetryMap, which turns it into
	 * retryIcon once.
	 */
	private String retryIconBase64 = "iVBORw0KGgoAAAANSUhEUgAAACIAAAAjCAYAAADxG9hnAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAA3JpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMy1jMDExIDY2LjE0NTY2MSwgMjAxMi8wMi8wNi0xNDo1NjoyNyAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOk9yaWdpbmFsRG9jdW1lbnRJRD0ieG1wLmRpZDozZWJkOTgyOS0xMTc5LWNmNGItYjkxMC01ZDVjMjgzMjZlMzkiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6RDBERjM5M0QyNTNFMTFFNTg1NTZFNjAxRkRGMEVERjgiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6RDBERjM5M0MyNTNFMTFFNTg1NTZFNjAxRkRGMEVERjgiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENTNiAoV2luZG93cykiPiA8eG1wTU06RGVyaXZlZEZyb20gc3RSZWY6aW5zdGFuY2VJRD0ieG1wLmlpZDo2NmUwNGU1NS0xOWQwLTUyNDYtYTgyMi02MDQ2NDZkYzM0NjgiIHN0UmVmOmRvY3VtZW50SUQ9InhtcC5kaWQ6M2ViZDk4MjktMTE3OS1jZjRiLWI5MTAtNWQ1YzI4MzI2ZTM5Ii8+IDwvcmRmOkRlc2NyaXB0aW9uPiA8L3JkZjpSREY+IDwveDp4bXBtZXRhPiA8P3hwYWNrZXQgZW5kPSJyIj8+lVTcUAAAArVJREFUeNrsmG1oTXEcx++97oyNWVabNZPC7I3IC0Ut4cXyQineSB7Ki6nFVgqRhxGvvGCKEfZCS6R4h5SnEK8k2UqYieIqFtfmeb4/fdTpttM9556zjrJ/fbrnnnPP/37/v//v6Rzn161ErMOpG/jzmUz8I2NYSPZIhbh3mqgT45nHNvuneCfuiKdDLWS1aBAzsOhI8zmumZivfD4RJ0SbL6cNEDWTxUUxRYwRn8UI0YcVTMwEl3WKufZBLBf3oogam+iRmCl+iJuiSVSLMlErpotxYirXLvHbKo43IDxvi5iIk6JEdIpGccPnAmz7Don54ptoFVtyWaQcJ9vrOreUfTYRx8SCACISWHGZ2M93W8S6XBbZLXaJjJiFDzwXoxGxU6RDRKfNv118FPPEY7dF3ELMIq9EgWgRFWK96BFzQohwz3+FRd4m9AfdmrTLhLb6VVinJQIRf+ffh0VmkwI8M+sR8YJQtPC7SqgexvOfeYWhz3Fe3BdF+J9nQjPVe/BuE7BILGa7HLBwLBW9eYq5LhayNRNxh0HzSLu4SzJKIvYl0dKGkN4QVrnMlls5mJsrxdfzh6PYjijHAzGWZFftp9a8HsJimyE3lcTdBhSTaT9F0QbkO2rxvwG31eOwSD2tg42HcQoxixSSr7riElIjVnJ8IWjPWhGhkI2EboYs7luIpeRuSnnYsVaswVE3ZdevpI94tzbgVEgxS8RBysY5cTzo48RmcYbEY13aAcp5kNJvAk7TRl7L7tD8CjHzNTNRASa1/mQbjuc1KsVWCloT954VK7xaiiBdfAP9ZyEFqw+s03rLuTIEVpIrUpxvpMvz7OKdgA/hZuodTJyhr7Di9Z1MmULAFwrmUXrgdK6HcCfE2wDLB5NEv3jPykvxhTeig4ctX28DwtSajuG3Af+FkN8CDABWH6lPYGMr0AAAAABJRU5ErkJggg==";
	private Bitmap retryIcon;
	
	public AutoLoginView(Context context,boolean withTopPadding) {
		super(context);
		this.context = context;
		this.withTopPadding = withTopPadding;
		initViews();
	}
	
	/**
	 * Converts through DensityUtils with this view's context; the sizes built from it scale with
	 * screen density.
	 */
	private int dpToPx(float dip){
		return DensityUtils.dpToPx(context,dip);
	}

	private void initViews(){
		// The 100 here is raw pixels, not dp, so the real gap differs from one screen density to
		// another.
		if(withTopPadding)
			setPadding(0, 100, 0, 0);
		// 设置背景色透明
		setBackgroundColor(Color.TRANSPARENT);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.TOP);
		
		// The call order sets the child order in this vertical layout: the login row on top, then
		// the tip bar, then the failure bar.
		initAutoLoginView();
		initTipView();
		initLoginFailView();
	}

	private void initLoginFailView() {
		// FILL_PARENT width and a fixed 35dp height, the same height as the other two bars.
		LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, dpToPx(35));
		loginFailView = new LinearLayout(context);
		loginFailView.setPadding(dpToPx(10), 0, dpToPx(10), 0);
		loginFailView.setOrientation(LinearLayout.HORIZONTAL);
		loginFailView.setGravity(Gravity.CENTER);
		// The top byte 0x80 gives about half opacity over black, so whatever is behind the strip
		// shows through; the tip bar uses the same color.
		loginFailView.setBackgroundColor(0x80000000);
		addView(loginFailView, linearLayoutParams);
		
		// The inner row wraps its content, so the outer bar's CENTER gravity centers the two
		// labels and the icon as one group.
		linearLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		loginFailView.addView(ll, linearLayoutParams);
		
		linearLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, dpToPx(35));
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextSize(18);
		tv.setTextColor(0xffc21f1f);
		tv.setText("网络失败");
		ll.addView(tv, linearLayoutParams);
		
		linearLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, dpToPx(35));
		tv = new TextView(context);
		tv.setPadding(dpToPx(5), 0, 0, 0);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextSize(18);
		tv.setTextColor(0xfffec200);
		tv.setText("请重试");
		ll.addView(tv, linearLayoutParams);
		
		// A fixed 25dp square; FIT_XY stretches the bitmap to fill it whatever its own size is.
		linearLayoutParams = new LayoutParams(dpToPx(25), dpToPx(25));
		ImageView img = new ImageView(context);
		img.setImageBitmap(getRetryMap());
		img.setScaleType(ScaleType.FIT_XY);
		ll.addView(img, linearLayoutParams);
	}

	private void initTipView() {
		LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,dpToPx(35));
		tipView = new TextView(context);
		tipView.setPadding(dpToPx(10), 0, dpToPx(10), 0);
		tipView.setBackgroundColor(0x80000000);
		tipView.setGravity(Gravity.CENTER);
		addView(tipView, linearLayoutParams);
	}

	@SuppressLint("InflateParams")
	private void initAutoLoginView() {
		// Inflation goes through ProxyApi's context rather than this view's context, so R.layout
		// and the R.id lookups below resolve against that context's resources.
		LayoutInflater inflater = LayoutInflater.from(ProxyApi.getContext());
		// The null root means the layout's own root params are dropped; the 35dp params given to
		// addView below set its size instead.
		autoLoginView = inflater.cloneInContext(ProxyApi.getContext()).inflate(R.layout.view_autologin_layout, null);
		tvDevider = (TextView) autoLoginView.findViewById(R.id.tv_devider);
		ivSwitcher = (ImageView) autoLoginView.findViewById(R.id.iv_switch);
		LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,dpToPx(35));
		addView(autoLoginView, linearLayoutParams);
		
		loginHintView = (TextView) autoLoginView.findViewById(R.id.tv_login_hint);
		switchBtn = (Button) autoLoginView.findViewById(R.id.btn_switch_account);
		bindBtn = (Button) autoLoginView.findViewById(R.id.btn_bind_account);
	}

	/**
	 * Decodes the Base64 icon on first use and caches it. If decoding returns null, the next call
	 * tries again.
	 */
	private Bitmap getRetryMap() {
		if (retryIcon == null) {
			retryIcon = ImageDecoder.decodeBase64(retryIconBase64); 
		}
		return retryIcon;
	}

	/**
	 * A null name leaves the earlier text unchanged. An empty name shows only the logging-in text,
	 * and a name such as "Tom" gives "Tom，正在登录...". The login row is returned in every case.
	 */
	public View showLoginHint(String username) {
		if(username != null) {
			if("".equals(username))
				loginHintView.setText("正在登录...");
			else
				loginHintView.setText(username + "，正在登录...");
			return autoLoginView;
		}
		return autoLoginView;
	}

	/**
	 * Null or empty text keeps the previous text and color. In both branches the tip bar itself is
	 * returned.
	 */
	public View showTip(String tipText, int tipTextColor) {
		if(TextUtils.isEmpty(tipText))
			return this.tipView;
		else {
			this.tipView.setText(tipText);
			this.tipView.setTextColor(tipTextColor);
			return this.tipView;
		}
	}

	/**
	 * Replaces this view's layout params with a box 300dp wide and 35dp tall; the 500 top margin
	 * is in raw pixels.
	 */
	public void adjustLayout() {
		LayoutParams params =new LayoutParams(dpToPx(300), dpToPx(35));
		params.setMargins(0, 500, 0, 0);
		setLayoutParams(params);
	}

	public Button getBindBtn() {
		return bindBtn;
	}

	public ImageView getIvSwitcher() {
		return ivSwitcher;
	}

	public View getLoginFailView() {
		return loginFailView;
	}

	public Button getSwitchBtn() {
		return switchBtn;
	}

	public TextView getTvDevider() {
		return tvDevider;
	}
}
