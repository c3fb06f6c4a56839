/*
 * Builds a padded vertical panel with a centred title, a masked password input and an enter
 * button; callers attach a click handler to getEnterBtn and read the typed text through getPwd.
 */
package com.alvotia.addon.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvotia.addon.data.DensityUtils;

public class PasswordView extends LinearLayout {
	private Context context;
	private Button enterBtn;
	private FlagEditText passwordField;

	public PasswordView(Context context) {
		super(context);
		this.context = context;
		initLayout();
	}

	private void initLayout() {
		setOrientation(LinearLayout.VERTICAL);
		// The panel has 15 dp padding on every side, and 10 dp of margin sits above the field and
		// above the button, each of which is 50 dp high.
		int paddingPx = DensityUtils.dpToPx(getContext(), 15);
		int itemSpacing = DensityUtils.dpToPx(getContext(), 10);
		setBackgroundDrawable(DrawableFactory.getPanelBackground());
		setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
		final int height = DensityUtils.dpToPx(context, 50);
		// The title only wraps its text height. Each later child gets a new params object, so
		// changing the field's margins leaves the button's unchanged.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setText("输入密码");
		tv.setTextSize(15);
		tv.setTextColor(Color.WHITE);
		addView(tv, layoutParams);
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				height);
		layoutParams.setMargins(0, itemSpacing, 0, 0);
		passwordField = new FlagEditText(context);
		passwordField.setPasswordMode();
		passwordField.setTextSize(18);
		passwordField.setHint("输入密码");
		addView(passwordField, layoutParams);
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				height);
		layoutParams.setMargins(0, itemSpacing, 0, 0);
		enterBtn = new Button(context);
		enterBtn.setTextColor(Color.WHITE);
		enterBtn.setTextSize(18);
		enterBtn.setBackgroundDrawable(DrawableFactory.getButtonBackground());
		enterBtn.setText("进入游戏");
		addView(enterBtn, layoutParams);
	}

	public Button getEnterBtn() {
		return enterBtn;
	}

	public String getPwd() {
		return passwordField.getStringText();
	}

}
