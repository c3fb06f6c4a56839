/*
 * Builds a vertical login panel in code from a title, user and password inputs, a row of two
 * weighted buttons and a row of two text links, with pixel sizes derived from dp values through
 * DensityUtils. The constructor converts the spacing values and creates the handler before
 * initLayout runs, because the password field's focus listener posts to that handler. When the
 * password field gains focus, the handler pulses the enter button by chaining two scale
 * animations. Callers read the typed text through getUName and getPwd, fill both fields through
 * setUserNameAndPwd, and attach click handling to the views returned by the getters.
 */
package com.alvotia.addon.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvotia.addon.common.AppConfig;
import com.alvotia.addon.data.DensityUtils;

public class LoginView extends LinearLayout {

	/**
	 * setTextSize takes these sizes as plain floats, and TextView treats them as scaled pixels;
	 * inputHeight is in dp and is converted with DensityUtils at each use.
	 */
	private final float titleTextSize = 15;
	private final float inputTextSize = 18;
	private final float buttonTextSize = 18;
	private final int inputHeight = 45;
	private Context context;

	/**
	 * Pixel values converted from 5, 10 and 15 dp in the constructor; they must be set before
	 * initLayout reads them.
	 */
	private int smallSpacing;
	private int mediumSpacing;
	private int largeSpacing;
	private TextView forgetBtn;
	private TextView regBtn;

	FlagEditText userField;
	FlagEditText pwdField;

	private Button exBtn;
	Button enterBtn;
	Handler handler;

	/**
	 * Returns a new 150 ms scale animation that pivots on the view's centre. With isScaleDOWN true
	 * it shrinks from full size to 30%; otherwise it grows from 30% back to full size. Each call
	 * builds a fresh object.
	 */
	final Animation createScaleAnimation(boolean isScaleDOWN) {
		ScaleAnimation sa;
		if (isScaleDOWN) {
			sa = new ScaleAnimation(1, 0.3f, 1, 0.3f, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			sa.setDuration(150);
		} else {
			sa = new ScaleAnimation(0.3f, 1, 0.3f, 1, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			sa.setDuration(150);
		}
		return sa;
	}

	@SuppressLint("HandlerLeak")
	public LoginView(Context context) {
		super(context);
		this.context = context;
		smallSpacing = DensityUtils.dpToPx(context, 5);
		mediumSpacing = DensityUtils.dpToPx(context, 10);
		largeSpacing = DensityUtils.dpToPx(context, 15);

		// Pulses the enter button: shrink first, then grow back after 150 ms
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Message 0 starts the shrink and queues message 1 after 150 ms, the shrink's
				// duration, so the grow begins as the shrink ends. Message 1 only grows, and other
				// codes are ignored.
				switch (msg.what) {
				case 0:
					enterBtn.startAnimation(createScaleAnimation(true));

					handler.sendEmptyMessageDelayed(1, 150);
					break;

				case 1:
					enterBtn.startAnimation(createScaleAnimation(false));
					break;

				}
			}
		};
		initLayout();
	}

	/**
	 * Children stack top to bottom in call order: title, inputs, buttons, then the link row, so
	 * reordering these calls reorders the panel.
	 */
	private void initLayout() {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundDrawable(DrawableFactory.getPanelBackground());
		setPadding(largeSpacing, mediumSpacing, largeSpacing, mediumSpacing);
		// label
		addTitleView();

		addInputFields();

		addButtons();

		addLinkRow();
	}

	private void addTitleView() {
		LayoutParams labelParams;
		TextView label = new TextView(context);
		label.setText("游戏黑市账号登录");
		label.setTextColor(Color.WHITE);
		label.setTextSize(titleTextSize);
		label.setGravity(Gravity.CENTER);
		// The title is full width and 25 dp high, with mediumSpacing below it before the first
		// input.
		labelParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 25));
		labelParams.setMargins(0, 0, 0, mediumSpacing);
		addView(label, labelParams);
	}


	private void addInputFields() {
		// Both input fields share this one params object (full width, inputHeight dp high,
		// mediumSpacing below), so a change to it affects both.
		LinearLayout.LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, inputHeight));
		layoutParams.setMargins(0, 0, 0, mediumSpacing);
		userField = new FlagEditText(context);
		userField.setTextSize(inputTextSize);
		userField.setHint("账号");
		addView(userField, layoutParams);
		
		pwdField = new FlagEditText(context);
		pwdField.setPasswordMode();
		pwdField.setHint("密码");
		// On focus gain, pending handler messages are dropped first, so a queued grow step from an
		// earlier focus cannot land mid-pulse. Message 0 then starts a new shrink-and-grow pulse.
		// Losing focus only logs.
		pwdField.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				Log.i(AppConfig.LOG_TAG, "onFocusChange hasFocus:"+hasFocus);
				if(hasFocus)
				{
					handler.removeCallbacksAndMessages(null);
					handler.sendEmptyMessage(0);
				}
			}
		});
		pwdField.setTextSize(inputTextSize);
		// Both flag images start visible here; the watchers attached below then show or hide each
		// one as its field becomes non-empty or empty.
		userField.getFlagImage().setVisibility(VISIBLE);
		pwdField.getFlagImage().setVisibility(VISIBLE);
		addView(pwdField, layoutParams);
		
		userField.setOnTextChangeListener(new UserNameWatcher());
		pwdField.setOnTextChangeListener(new PwdWatcher());
	}

	private void addLinkRow() {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtils.dpToPx(context, 25));
		params.setMargins(0, smallSpacing, 0, 0);

		// Width 0 with weight 1 on both links splits the row into two equal halves, and both links
		// use the same params object.
		LayoutParams linkParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		linkParams.weight = 1;
		LinearLayout linkRow = new LinearLayout(context);
		linkRow.setOrientation(LinearLayout.HORIZONTAL);
		forgetBtn = new TextView(context);
		forgetBtn.setText("忘记密码");
		forgetBtn.setGravity(Gravity.CENTER);
		forgetBtn.setTextSize(titleTextSize);
		forgetBtn.setTextColor(0xFFFEC200);
		linkRow.addView(forgetBtn, linkParams);
		regBtn = new TextView(context);
		regBtn.setText("手动注册");
		regBtn.setGravity(Gravity.CENTER);
		regBtn.setTextSize(titleTextSize);
		regBtn.setTextColor(0xFFFEC200);
		linkRow.addView(regBtn, linkParams);
		addView(linkRow, params);
	}

	private void addButtons() {

		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

		// Width 0 and weight 1 give the two buttons equal shares of the row; the enter button's
		// right margin and the other button's left margin leave 2 × smallSpacing (10 dp) between
		// them.
		LayoutParams params = new LayoutParams(0,
				DensityUtils.dpToPx(context, inputHeight));
		params.setMargins(0, 0, smallSpacing, 0);
		params.weight = 1;
		enterBtn = new Button(context);
		enterBtn.setText("登录游戏");
		enterBtn.setTextColor(Color.WHITE);
		enterBtn.setTextSize(buttonTextSize);
		enterBtn.setBackgroundDrawable(DrawableFactory.getEnterButtonBackground());
		buttonLayout.addView(enterBtn, params);

		LayoutParams exParams = new LayoutParams(0,
				DensityUtils.dpToPx(context, inputHeight));
		exParams.weight = 1;
		exParams.setMargins(smallSpacing, 0, 0, 0);
		exBtn = new Button(context);
		exBtn.setTextSize(buttonTextSize);
		exBtn.setTextColor(Color.WHITE);
		exBtn.setText("一键注册");
		exBtn.setBackgroundDrawable(DrawableFactory.getButtonBackground());
		buttonLayout.addView(exBtn, exParams);

		// The row is full width and 50 dp high, 5 dp taller than each button's inputHeight.
		addView(
				buttonLayout,
				new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context,
						50)));
	}

	public Button getEnterBtn() {
		return enterBtn;
	}

	public Button getExBtn() {
		return exBtn;
	}

	public View getForgetBtn() {
		return forgetBtn;
	}

	public String getPwd() {
		return pwdField.getStringText();
	}

	public View getRegBtn() {
		return regBtn;
	}

	public String getUName() {
		return userField.getStringText();
	}
	
	/**
	 * Expects exactly two entries, the user name at index 0 and the password at index 1; null or
	 * any other length leaves both fields unchanged.
	 */
	public void setUserNameAndPwd(String[] data)
	{
		if(data == null || data.length !=2) return;

		userField.setText(data[0]);
		pwdField.setText(data[1]);
	}
	
	/**
	 * Shows the user field's flag only while the field holds text; deleting the last character
	 * hides it again. It checks the field's own text rather than s.
	 */
	class UserNameWatcher extends EditTextWatcher
	{
		@Override
		public void afterTextChanged(Editable s) {
			
			if(TextUtils.isEmpty(userField.getStringText()))
				userField.setFlagVisiability(false);
			else
				userField.setFlagVisiability(true);
		}
	}
	
	/**
	 * Applies the same show-while-non-empty rule as UserNameWatcher, this time to the password
	 * field.
	 */
	class PwdWatcher extends EditTextWatcher
	{
		@Override
		public void afterTextChanged(Editable s) {
			
			if(TextUtils.isEmpty(pwdField.getStringText()))
				pwdField.setFlagVisiability(false);
			else
				pwdField.setFlagVisiability(true);
		}
	}
}
