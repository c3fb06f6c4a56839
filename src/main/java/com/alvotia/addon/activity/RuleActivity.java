/*
 * Shows the rules text fetched from the server. The screen switches between a scroll view holding
 * the text, an error layout with a reload button, and the shared loading dialog. findViewsById
 * binds the views, shows the dialog and sends the request. RuleLoadCallback fills ruleTextView and
 * chooses between setContentVisible and setErrorVisible.
 */
package com.alvotia.addon.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvotia.addon.R;
import com.alvotia.addon.common.HttpClient;

public class RuleActivity extends BaseContainerActivity {
	ScrollView ruleScrollView;
	private View contentView;
	TextView ruleTextView;

	RelativeLayout errorLayout;

	private Button reloadButton;

	protected String tag = "RuleActivity";

	@Override
	public int getLayoutId() {
		return R.layout.activity_rule;
	}

	@Override
	public void setContentViewsData(View root) {
		setTitleText("规则");

	}

	private void bindViews(View view) {
		ruleTextView = (TextView) view.findViewById(R.id.tv_rule); // 规则
		ruleScrollView = (ScrollView) view.findViewById(R.id.sv_rule); // 规则scrollview

		// Visibility toggles act on the scroll view, so the whole scrollable area hides and shows
		// together.
		contentView = ruleScrollView;

		errorLayout = (RelativeLayout) view.findViewById(R.id.loading_error);
		reloadButton = (Button) view.findViewById(R.id.btn_data_reload);

		reloadButton.setOnClickListener(this);
	}

	@Override
	public void findViewsById(View root) {
		bindViews(root);
		// 获取规则
		showCommonDialog(true, "正在加载...");
		loadRule();
	}

	@Override
	public void readIntent(Intent intent) {
		super.readIntent(intent);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置屏幕的现实为竖屏
	}

	/**
	 * 显示或隐藏内容区域.
	 */
	final void setContentVisible(boolean visible) {
		if (visible) {
			contentView.setVisibility(View.VISIBLE);
			dismissCommonDialog();
		} else {
			contentView.setVisibility(View.GONE);
			showCommonDialog(true, "正在加载...");
		}
	}

	/**
	 * set error view visible
	 */
	protected void setErrorVisible(boolean visible) {
		// Content is hidden first, which shows the loading dialog. The visible branch then
		// dismisses it, so showing the error leaves only the error layout on screen.
		setContentVisible(false);
		if (visible) {
			errorLayout.setVisibility(View.VISIBLE);
			dismissCommonDialog();
		} else {
			errorLayout.setVisibility(View.GONE);
			showCommonDialog(true, "正在加载...");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_data_reload) {
			// Hides both content and error, leaving the loading dialog up while the rules are
			// requested again.
			setContentVisible(false);
			setErrorVisible(false);
			loadRule();
		}
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 获取规则
	private void loadRule() {
		String ruleUrl = "http://m.gamemall.example/mall/apps/help_action-rule.html";
		
		//参数都不需要
		HttpClient.getInstance().get(ruleUrl, new RuleLoadCallback(this));
	}

	/**
	 * 全角变半角
	 * 
	 * @param jstr
	 * @return 转换后的字符串
	 */
	public static String toHalfWidth(String jstr) {
			// A null input throws NullPointerException.
			char c[] = jstr.toCharArray();
			for (int i = 0; i < c.length; i++) {
				// U+3000, the ideographic space, becomes an ASCII space.
				if (c[i] == '\u3000') {
					c[i] = ' ';
				} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
					c[i] = (char) (c[i] - 65248);

				}
			}
			return new String(c);
		}
}
