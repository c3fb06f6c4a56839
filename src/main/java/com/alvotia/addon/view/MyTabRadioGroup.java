/*
 * A two-tab bar whose layout is inflated into this LinearLayout from item_radio_group, using a
 * LayoutInflater cloned on ProxyApi.getContext() instead of the constructor's context. A tap on
 * either tab button runs onClick, which restyles the tabs through setChecked and reports index 0
 * or 1 to the OnValueListener. selectTab does the same from code through performClick, while
 * setChecked alone only changes the look and notifies no one.
 */
package com.alvotia.addon.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvotia.addon.R;
import com.alvotia.addon.data.Logger;
import com.alvotia.addon.proxy.ProxyApi;

public class MyTabRadioGroup extends LinearLayout implements View.OnClickListener {
	private View useMoneyButton;
	private View makeMoneyButton;
	private ImageView useMoneyIndicator;
	private ImageView makeMoneyIndicator;
	private TextView useMoneyTitle;
	private TextView useMoneySubtitle;
	private TextView makeMoneyTitle;
	private TextView makeMoneySubtitle;
	
	private String logTag = "MyTabRadioGroup";
	
	/**
	 * May be null; onClick only notifies when it is set.
	 */
	private OnValueListener tabListener;

	public MyTabRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public MyTabRadioGroup(Context context) {
		super(context);
		initViews();
	}

	/**
	 * The views are looked up among this group's children after inflating into it; if the layout
	 * lacks the button ids, findViewById returns null and setOnClickListener throws.
	 */
	private void initViews() {
		Logger.info(logTag, "init()");
		LayoutInflater.from(ProxyApi.getContext())
				.cloneInContext(ProxyApi.getContext())
				.inflate(R.layout.item_radio_group, this);
		useMoneyButton = findViewById(R.id.btn_use_money);
		makeMoneyButton = findViewById(R.id.btn_make_money);
		
		useMoneyIndicator = (ImageView) findViewById(R.id.iv_tab_flag1);
		makeMoneyIndicator = (ImageView) findViewById(R.id.iv_tab_flag2);
		
		useMoneyTitle = (TextView) findViewById(R.id.tv_tab_1);
		useMoneySubtitle = (TextView) findViewById(R.id.tv_tab_2);
		makeMoneyTitle = (TextView) findViewById(R.id.tv_tab_3);
		makeMoneySubtitle = (TextView) findViewById(R.id.tv_tab_4);
		
		useMoneyButton.setOnClickListener(this);
		makeMoneyButton.setOnClickListener(this);
	}

	/**
	 * 更改显示
	 * @param checkedId
	 */
	public void setChecked(int checkedId) {
		// Each tab has a title and a subtitle: use-money is tab 0 and make-money tab 1. Any id other
		// than 0 or 1 leaves the look unchanged.
		if (checkedId == 0) {
			Logger.info(logTag, "check:0");
			useMoneyIndicator.setImageResource(R.drawable.indicator);
			makeMoneyIndicator.setImageResource(R.drawable.indicator2);
			
			// The selected tab's title and subtitle get the colour 0xffffb201 and the other tab's
			// get dark grey.
			useMoneyTitle.setTextColor(0xffffb201);
			useMoneySubtitle.setTextColor(0xffffb201);
			makeMoneyTitle.setTextColor(Color.DKGRAY);
			makeMoneySubtitle.setTextColor(Color.DKGRAY);
		} else if (checkedId == 1) {
			Logger.info(logTag, "check:1");
			useMoneyIndicator.setImageResource(R.drawable.indicator2);
			makeMoneyIndicator.setImageResource(R.drawable.indicator);
			
			useMoneyTitle.setTextColor(Color.DKGRAY);
			useMoneySubtitle.setTextColor(Color.DKGRAY);
			makeMoneyTitle.setTextColor(0xffffb201);
			makeMoneySubtitle.setTextColor(0xffffb201);
		}
	}

	/**
	 * performClick runs onClick, so the look changes and the listener is told; indexes other than
	 * 0 or 1 are ignored.
	 */
	public void selectTab(int index) {
		if (index == 0) {
			if (useMoneyButton != null) {
				useMoneyButton.performClick();
			}
		} else if (index == 1) {
			if (makeMoneyButton != null) {
				makeMoneyButton.performClick();
			}
		}
	}

	@Override
	public void onClick(View v) {
		Logger.info(logTag, "onClick()");
		// Compares by identity with the stored buttons; any other view is ignored.
		if (v == useMoneyButton) {
			setChecked(0);
			if (tabListener != null) {
				tabListener.onValueChanged(0);
			}
		} else if (v == makeMoneyButton) {
			setChecked(1);
			if (tabListener != null) {
				tabListener.onValueChanged(1);
			}
		}
	}
	
	/**
	 * Keeps one listener; a new one replaces the old, and null stops notifications.
	 */
	public void setOnbtnClickListener(OnValueListener listener) {
		tabListener = listener;
	}
}
