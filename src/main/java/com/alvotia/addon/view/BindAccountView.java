/*
 * Builds a dialog for binding an account. It has a close icon at the top right and a vertical
 * form: phone, code with a send button, bid, password and confirm. The package-level fields
 * phoneEt, bidEt, pwdEt, codeBtn, timer, countdown and handler are shared with the helper classes
 * in this package. PhoneTextWatcher clears the bid field when the phone text is not a valid
 * number, and BidTextWatcher shows the password field only while the bid is non-empty.
 * startCountdown starts a Timer whose CountdownTask sends the seconds left to CountdownHandler,
 * which updates codeBtn and resets everything at zero.
 */
package com.alvotia.addon.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvotia.addon.data.DensityUtils;
import com.alvotia.addon.data.ImageDecoder;

import java.util.Timer;

public class BindAccountView extends RelativeLayout {

	FlagEditText phoneEt; //输入手机号
	private FlagEditText codeEt; //验证码
	Button codeBtn;//获取验证码
	FlagEditText bidEt; //爱拍号输入框
	FlagEditText pwdEt; //爱拍号的密码
	private Button confirmBtn;//确定按钮
	private ImageView closeBtn;//退出按钮
	/**
	 * Pixel sizes from 5, 10 and 15 dp, worked out once in the constructor before initViews uses
	 * them.
	 */
	private int smallPadding;
	private int mediumPadding;
	private int largePadding;
	private String closeIconBase64 = "iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAAyFpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNS1jMDE0IDc5LjE1MTQ4MSwgMjAxMy8wMy8xMy0xMjowOToxNSAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvIiB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIgeG1sbnM6c3RSZWY9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZVJlZiMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIChXaW5kb3dzKSIgeG1wTU06SW5zdGFuY2VJRD0ieG1wLmlpZDo0MjEzRUI2NzJBOUUxMUU1OThDMTgzOTdDRkM5RDExNCIgeG1wTU06RG9jdW1lbnRJRD0ieG1wLmRpZDo0MjEzRUI2ODJBOUUxMUU1OThDMTgzOTdDRkM5RDExNCI+IDx4bXBNTTpEZXJpdmVkRnJvbSBzdFJlZjppbnN0YW5jZUlEPSJ4bXAuaWlkOjQyMTNFQjY1MkE5RTExRTU5OEMxODM5N0NGQzlEMTE0IiBzdFJlZjpkb2N1bWVudElEPSJ4bXAuZGlkOjQyMTNFQjY2MkE5RTExRTU5OEMxODM5N0NGQzlEMTE0Ii8+IDwvcmRmOkRlc2NyaXB0aW9uPiA8L3JkZjpSREY+IDwveDp4bXBtZXRhPiA8P3hwYWNrZXQgZW5kPSJyIj8+OOLB3AAAAOtJREFUeNqslU0OgyAQRpFlb8C17MK1Xqs/N+vaE9SkiZR+tJCMBmEGOslnkMT3gmaczjmnSBlkVn8sTdY98kCGBt6IXDZcfwLkjLzcr1ZkCPuSjIgNjBuiv28HF4MsbltSCYXHukaBCrC1UpKCv5GJCmolWfheIJUU4SkBV8KCHwlKEjY8J8hJ9nB7BC8JjiRsOEeQkxThPprR/iekS+z7n9iz+HRFE4maUQq30maUwidpx0vh4o6vgYsktXC2pAXOkrTCcxI/xIwKk6cFnpL48dvHE/jZeW+EU8kS4fQb6HCSFniMofcfAQYAO3+0QaKGzRQAAAAASUVORK5CYII=";
	private Bitmap closeBitmap;
	private final float smallTextSize = 15;
	private final float largeTextSize = 18;
	Context context;
	/**
	 * Non-null only while a countdown runs; startCountdown checks it, and CountdownHandler sets it
	 * back to null at zero.
	 */
	Timer timer;
	/**
	 * Seconds left in the resend countdown. CountdownTask decrements it once per tick.
	 */
	int countdown = 60;//倒计时
	Handler handler;

	public BindAccountView(Context context) {
		super(context);
		this.context = context;
		smallPadding = DensityUtils.dpToPx(context, 5);
		mediumPadding = DensityUtils.dpToPx(context, 10);
		largePadding = DensityUtils.dpToPx(context, 15);
		initViews();
	}
	
	private void initViews(){
		setBackgroundDrawable(DrawableFactory.getDialogBackground());
		// Decoded before initCloseButton, because that method puts closeBitmap into the close
		// icon.
		closeBitmap = ImageDecoder.decodeBase64(closeIconBase64); // 解析base64数据，获取图片
		initCloseButton();
		
		// 加入主要内容容器
		LayoutParams rlParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout mainLayout = new LinearLayout(this.context);
		mainLayout.setPadding(largePadding, largePadding, largePadding, largePadding);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		addView(mainLayout,rlParams);
		
		
		int infoHeight = DensityUtils.dpToPx(this.context, 45);
		int titleHeight = DensityUtils.dpToPx(this.context, 30);
		// 请先绑定账户吧，更安全哦~
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,titleHeight);
		TextView infoTV = new TextView(this.context);
		infoTV.setTextColor(Color.WHITE);
		infoTV.setTextSize(smallTextSize);
		infoTV.setText("请先绑定账户吧，更安全哦~");
		mainLayout.addView(infoTV,llParams);
		
		// One params object is shared by the code row, bid, password and confirm views, so all of
		// them are 45dp tall with a 10dp top margin; a change to it affects all four.
		llParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,infoHeight);
		llParams.setMargins(0, mediumPadding, 0,0);
		// 输入手机
		LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,infoHeight);
		phoneEt = new FlagEditText(this.context);
		phoneEt.setTextSize(largeTextSize);
		phoneEt.setHint("绑定手机以防丢失哦~");
		mainLayout.addView(phoneEt,etParams);
		phoneEt.setOnTextChangeListener(new PhoneTextWatcher(this));
		// 验证码
		RelativeLayout codeLayout = new RelativeLayout(this.context);
		mainLayout.addView(codeLayout, llParams);
		RelativeLayout.LayoutParams codeEtParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		codeEt = new FlagEditText(this.context);
		codeEt.setTextSize(largeTextSize);
		codeEt.setHint("输入验证码");
		codeLayout.addView(codeEt,codeEtParams);
		
		// 获取验证码
		rlParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(this.context, 100), LayoutParams.FILL_PARENT);
		rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		codeBtn = new Button(this.context);
		codeBtn.setBackgroundDrawable(DrawableFactory.getButtonBackground());
		codeBtn.setText("发送验证码");
		codeBtn.setTextSize(smallTextSize);
		codeBtn.setGravity(Gravity.CENTER);
		codeBtn.setTextColor(Color.WHITE);
		// These margins are raw pixels, which keeps the button slightly inset from the row's
		// edges.
		rlParams.setMargins(0, 3, 3, 3);
		codeLayout.addView(codeBtn,rlParams);
		
		bidEt = new FlagEditText(this.context);
		bidEt.setTextSize(largeTextSize);
		bidEt.setHint("爱拍号，无则忽略");
		bidEt.setOnTextChangeListener(new BidTextWatcher(this));
		mainLayout.addView(bidEt,llParams);
		// The bid field starts hidden. Callers can reach it through getBidEt to show it.
		bidEt.setVisibility(View.GONE);//最初默认absent
		
		pwdEt = new FlagEditText(this.context);
		pwdEt.setVisibility(View.GONE);
		pwdEt.setTextSize(largeTextSize);
		pwdEt.setPasswordMode();
		pwdEt.setHint("该爱拍号的密码");
		mainLayout.addView(pwdEt,llParams);
		
		// Uses the password field's built-in button as a forgot-password link that opens a web
		// page.
		Button btn = pwdEt.getBtn();
		btn.setVisibility(View.VISIBLE);
		btn.setText("忘记密码");
		btn.setOnClickListener(new ForgetPwdClickListener(this));
		
		//确定按钮
		confirmBtn = new Button(this.context);
		confirmBtn.setText("确定");
		confirmBtn.setTextColor(Color.WHITE);
		confirmBtn.setTextSize(largeTextSize);
		confirmBtn.setBackgroundDrawable(DrawableFactory.getButtonBackground());
		mainLayout.addView(confirmBtn,llParams);
	}
	
	/*
	 * 初始化关闭按钮
	 */
	private void initCloseButton() {
		// The close icon is a 25dp square with 5dp inner padding, pinned 10dp from the top and
		// right edges.
		int width = DensityUtils.dpToPx(this.context, 25);
		LayoutParams rlParams = new LayoutParams(width, width);
		rlParams.setMargins(0, mediumPadding, mediumPadding, 0);
		rlParams.addRule(ALIGN_PARENT_RIGHT);
		rlParams.addRule(ALIGN_PARENT_TOP);
		closeBtn = new ImageView(this.context);
		closeBtn.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
		closeBtn.setScaleType(ScaleType.FIT_XY);
		closeBtn.setImageBitmap(closeBitmap);
		addView(closeBtn,rlParams);
	}
	
	/**
	 * Does nothing while a timer exists, so repeated taps cannot start a second countdown. The
	 * handler is built here with the no-argument Handler constructor, which ties it to the calling
	 * thread's Looper, so this must run on the UI thread for the button updates to run there. A
	 * delay of 0 makes the first tick, showing 60, happen at once.
	 */
	public void startCountdown(){	
		if(timer == null){	
			countdown = 60;
			codeBtn.setEnabled(false);
			codeBtn.setTextColor(Color.GRAY);
			handler = new CountdownHandler(this);		
			timer = new Timer();
			timer.schedule(new CountdownTask(this),0,1000);
		}		
	}
	
	public FlagEditText getBidEt() {
		return bidEt;
	}
	
	//设置爱拍号
	public void setBid(String bid){
		bidEt.setText(bid);
	}
	
	//获取爱拍号
	public String getBid(){
		return bidEt.getStringText();
	}
	
	//获取验证码
	public String getCode(){
		return codeEt.getStringText();
	}
	
	//获取密码
	public String getPwd(){
		return pwdEt.getStringText();
	}
	
	//获取手机号
	public String getPhoneNumber(){
		return phoneEt.getStringText();
	}

	public View getCloseBtn() {
		return closeBtn;
	}

	public Button getCodeBtn() {
		return this.codeBtn;
	}

	public Button getConfirmBtn() {
		return confirmBtn;
	}

	//设置监听器
	public void setPhoneEtWatcher(EditTextWatcher phoneEtWatcher) {
		// Sets the phone field's listener to the given watcher through FlagEditText.
		phoneEt.setOnTextChangeListener(phoneEtWatcher);
	}

	public FlagEditText getPhoneEt() {
		return phoneEt;
	}
	
}
