/*
 * Builds a registration panel with a mobile number field, a verification code field with a send
 * button over its right end, and back and register buttons. startCountdown disables the send
 * button and runs a Timer that posts one message a second to a handler. The handler shows the
 * remaining seconds and, at zero, tears down the timer and handler and re-enables the button.
 * Callers wire clicks through the getters, read inputs through getMobile and getVerifyCode, and
 * empty the code field with clearVerifyCode.
 */
package com.alvotia.addon.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvotia.addon.data.DensityUtils;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterView extends LinearLayout {

	private Context context;
	private FlagEditText verifyCodeField;
	private FlagEditText mobileField;
	Button verifyBtn;

	private Button backBtn;

	private Button regBtn;

	/**
	 * Both are non-null only while a countdown runs; startCountdown treats countdownTimer == null
	 * as the sign that none is running.
	 */
	Handler countdownHandler;
	Timer countdownTimer;
	/**
	 * Counts down from 60; the timer task reads and decrements it on the Timer's thread.
	 */
	int secondsLeft = 60;

	// Shows the remaining seconds on the verify button and restores it at zero
	class VerifyCountdownHandler extends Handler {

		/**
		 * Runs on the thread that created the handler in startCountdown, because the no-argument
		 * Handler constructor binds to that thread's Looper, so the button is changed only there.
		 * msg.what carries the seconds left and rewrites the label each time. At 0 the timer is
		 * cancelled, both references are cleared so a later startCountdown can run, and the label
		 * is restored.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int secondsLeft = msg.what;
			verifyBtn
					.setText(String.format("%s秒重发", String.valueOf(msg.what)));
			if (secondsLeft == 0) {
				countdownTimer.cancel();
				countdownTimer = null;
				verifyBtn.setEnabled(true);
				verifyBtn.setTextColor(Color.WHITE);
				verifyBtn.setText("发送验证码");
				countdownHandler.removeCallbacksAndMessages(null);
				countdownHandler = null;
			}
		}

	}

	/**
	 * Runs on the Timer's background thread and only posts the current count to the handler. For
	 * example, the first run posts 60, and the 61st run, one minute later, posts 0.
	 */
	class VerifyCountdownTask extends TimerTask {

		@Override
		public void run() {
			countdownHandler.sendEmptyMessage(secondsLeft);
			secondsLeft--;
		}

	}

	/**
	 * Does nothing while a countdown is active. Otherwise it resets the count to 60, greys out and
	 * disables the send button, and schedules the task with no delay every 1000 ms, so 60 shows at
	 * once.
	 */
	public void startCountdown() {
		if (countdownTimer == null) {
			secondsLeft = 60;
			verifyBtn.setEnabled(false);
			verifyBtn.setTextColor(Color.GRAY);
			countdownHandler = new VerifyCountdownHandler();
			countdownTimer = new Timer();
			countdownTimer.schedule(new VerifyCountdownTask(), 0, 1000);
		}
	}
	
	public void clearVerifyCode()
	{
		verifyCodeField.clearText();
	}

	public RegisterView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundDrawable(DrawableFactory.getPanelBackground());
		int paddingPx = DensityUtils.dpToPx(getContext(), 15);
		int itemSpacing = DensityUtils.dpToPx(getContext(), 10);
		int buttonSpacing = DensityUtils.dpToPx(getContext(), 5);
		setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
		// The fields and the code row are 45 dp high with 10 dp above each, inside 15 dp of panel
		// padding.
		final int height = DensityUtils.dpToPx(context, 45);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TextView tv = new TextView(context);
		tv.setText("注册");
		tv.setTextSize(15);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.WHITE);
		addView(tv, layoutParams);

		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				height);
		layoutParams.setMargins(0, itemSpacing, 0, 0);
		mobileField = new FlagEditText(context);
		mobileField.setGravity(Gravity.CENTER_VERTICAL);
		mobileField.setTextSize(18);
		mobileField.setHint("手机号");
		addView(mobileField, layoutParams);
		// Kept so that the button row added last reuses this same object, which gives it the 45 dp
		// height and 10 dp top margin.
		LinearLayout.LayoutParams mobileParams = layoutParams;

		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				height);
		layoutParams.setMargins(0, itemSpacing, 0, 0);
		// A RelativeLayout lets the 100 dp send button overlap the right end of the full-width
		// code field.
		RelativeLayout codeRow = new RelativeLayout(context);
		addView(codeRow, layoutParams);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				height);
		verifyCodeField = new FlagEditText(context);
		verifyCodeField.setTextSize(18);
		verifyCodeField.setHint("输入验证码");
		verifyCodeField.setGravity(Gravity.CENTER_VERTICAL);
		codeRow.addView(verifyCodeField, rlp);
		rlp = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(context, 100),
				LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		verifyBtn = new Button(context);
		verifyBtn.setBackgroundDrawable(DrawableFactory.getButtonBackground());
		verifyBtn.setText("发送验证码");
		verifyBtn.setGravity(Gravity.CENTER);
		verifyBtn.setTextSize(15);
		verifyBtn.setTextColor(Color.WHITE);
		final int padding = 3;
		// These margins are 3 raw pixels, not values converted from dp.
		rlp.setMargins(0, padding, padding, padding);
		codeRow.addView(verifyBtn, rlp);

		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

		// Width 0 and weight 1 split the row evenly, and the 5 dp margins on the facing sides
		// leave 10 dp between the two buttons.
		LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		params.setMargins(0, 0, buttonSpacing, 0);
		backBtn = new Button(context);
		backBtn.setTextSize(18);
		backBtn.setText("返回");
		backBtn.setTextColor(0xFFFEC200);
		backBtn.setBackgroundDrawable(DrawableFactory.getBackButtonBackground());
		buttonLayout.addView(backBtn, params);

		LayoutParams regParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		regParams.weight = 1;
		regParams.setMargins(buttonSpacing, 0, 0, 0);
		regBtn = new Button(context);
		regBtn.setText("注册");
		regBtn.setTextSize(18);
		regBtn.setTextColor(Color.WHITE);
		regBtn.setBackgroundDrawable(DrawableFactory.getButtonBackground());
		buttonLayout.addView(regBtn, regParams);

		addView(buttonLayout, mobileParams);
	}

	public View getBackBtn() {
		return backBtn;
	}

	public String getMobile() {
		return mobileField.getStringText();
	}

	public View getRegBtn() {
		return regBtn;
	}

	public View getVerifyBtn() {
		return verifyBtn;
	}

	public String getVerifyCode() {
		return verifyCodeField.getStringText();
	}
}
