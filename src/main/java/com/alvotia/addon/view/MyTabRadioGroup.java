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

/**
 * A two-tab bar: the use-money button is index 0 and the make-money button is index 1. A click
 * highlights its tab and reports the index to tabListener.
 */
public class MyTabRadioGroup extends LinearLayout implements View.OnClickListener {
	private View useMoneyButton;
	private View makeMoneyButton;
	private ImageView flagImage1;
	private ImageView flagImage2;
	private TextView tabText1;
	private TextView tabText2;
	private TextView tabText3;
	private TextView tabText4;
	
	private String logTag = "MyTabRadioGroup";
	
	private OnValueListener tabListener;

	public MyTabRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public MyTabRadioGroup(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		Logger.info(logTag, "init()");
		// Inflates through ProxyApi's context rather than the view's own context, so R.layout and
		// the resources come from that context.
		LayoutInflater.from(ProxyApi.getContext())
				.cloneInContext(ProxyApi.getContext())
				.inflate(R.layout.item_radio_group, this);
		useMoneyButton = findViewById(R.id.btn_use_money);
		makeMoneyButton = findViewById(R.id.btn_make_money);
		
		flagImage1 = (ImageView) findViewById(R.id.iv_tab_flag1);
		flagImage2 = (ImageView) findViewById(R.id.iv_tab_flag2);
		
		tabText1 = (TextView) findViewById(R.id.tv_tab_1);
		tabText2 = (TextView) findViewById(R.id.tv_tab_2);
		tabText3 = (TextView) findViewById(R.id.tv_tab_3);
		tabText4 = (TextView) findViewById(R.id.tv_tab_4);
		
		useMoneyButton.setOnClickListener(this);
		makeMoneyButton.setOnClickListener(this);
	}

	/**
	 * 更改显示
	 * @param checkedId
	 */
	public void setChecked(int checkedId) {
		// Each tab has two labels: texts 1-2 belong to tab 0 and texts 3-4 to tab 1. Any id other
		// than 0 or 1 leaves the look unchanged.
		if (checkedId == 0) {
			Logger.info(logTag, "check:0");
			flagImage1.setImageResource(R.drawable.indicator);
			flagImage2.setImageResource(R.drawable.indicator2);
			
			// Colours are ARGB with full alpha: the highlight colour marks the selected tab and
			// the grey marks the other.
			tabText1.setTextColor(0xffffb201);
			tabText2.setTextColor(0xffffb201);
			tabText3.setTextColor(Color.DKGRAY);
			tabText4.setTextColor(Color.DKGRAY);
		} else if (checkedId == 1) {
			Logger.info(logTag, "check:1");
			flagImage1.setImageResource(R.drawable.indicator2);
			flagImage2.setImageResource(R.drawable.indicator);
			
			tabText1.setTextColor(Color.DKGRAY);
			tabText2.setTextColor(Color.DKGRAY);
			tabText3.setTextColor(0xffffb201);
			tabText4.setTextColor(0xffffb201);
		}
	}

	/**
	 * Goes through performClick, so selecting a tab in code also notifies the listener, the same
	 * as a user tap. Other indexes are ignored.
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
	
	public void setOnbtnClickListener(OnValueListener listener) {
		tabListener = listener;
	}
}
