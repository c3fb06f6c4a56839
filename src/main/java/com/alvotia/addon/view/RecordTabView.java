/*
 * Draws a row of three equal-width tabs, each a centred label over a bottom indicator image, and
 * restyles them on click to mark the selected one. The first tab starts selected in initViews. A
 * click gives the chosen tab label color 0xFFFFB201 and image mvp_indicator, resets the other two
 * to dark gray and mvp_indicator2, then passes index 0, 1 or 2 to the listener set through
 * setOnCheckChangedListener. The gray background shows only through the bottom padding, as a thin
 * strip under the white tab row.
 */
package com.alvotia.addon.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvotia.addon.R;
import com.alvotia.addon.data.DensityUtils;

public class RecordTabView extends LinearLayout implements View.OnClickListener {

	/**
	 * setTextSize treats textSize as scaled pixels. spacing starts as 0.5 dp and loadDimens
	 * overwrites it with its pixel value, so loadDimens must run before initViews.
	 */
	private float textSize = 18;
	private float spacing = 0.5f;
	private RelativeLayout exchangeTab;
	private RelativeLayout messageTab;
	private RelativeLayout taskTab;
	private TextView exchangeText;
	private TextView messageText;
	private TextView taskText;
	private ImageView exchangeIcon;
	private ImageView messageIcon;
	private ImageView taskIcon;
	Context context;
	private OnTabSelectedListener checkListener;
	private String tagName = "MyRadioGroup";

	public RecordTabView(Context context) {
		super(context);
		this.context = context;
		loadDimens();
		initViews();
	}

	private void loadDimens() {
		// Converts in place: the int result from dpToPx is stored back in the float field, and
		// initViews casts it to int for the bottom padding.
		spacing = DensityUtils.dpToPx(context, spacing);
	}

	private void initViews() {
		setOrientation(VERTICAL);
		setBackgroundColor(0xFFDFDFDF);

		// A bottom padding of spacing pixels lets the 0xFFDFDFDF background show as a strip below
		// the white container.
		setPadding(0, 0, 0, (int) spacing);
		LinearLayout.LayoutParams params;
		LinearLayout container;

		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		container = new LinearLayout(context);
		container.setBackgroundColor(Color.WHITE);
		container.setOrientation(HORIZONTAL);
		addView(container, params);

		// All three tabs share this object: width 0 with weight 1 divides the container's width
		// into thirds.
		params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		params.weight = 1;

		RelativeLayout.LayoutParams textParams;
		RelativeLayout.LayoutParams iconParams;

		// Every tab registers this view as its click listener, and onClick tells the tabs apart by
		// identity.
		exchangeTab = new RelativeLayout(context);
		exchangeTab.setOnClickListener(this);
		exchangeTab.setLayoutParams(params);
		textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The label is centred in its tab; the indicator below spans the full tab width and sits
		// on the tab's bottom edge.
		textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		exchangeText = new TextView(context);
		exchangeText.setBackgroundColor(Color.WHITE);
		exchangeText.setGravity(Gravity.CENTER_VERTICAL);
		exchangeText.setTextSize(textSize);
		exchangeText.setTextColor(0xFFFFB201);
		// The exchange tab is built in the selected style and the other two in the unselected
		// style, matching what onClick sets for index 0. No listener call is made for this initial
		// state.
		exchangeText.setText("兑换记录");
		iconParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		exchangeIcon = new ImageView(context);
		exchangeIcon.setImageResource(R.drawable.mvp_indicator);
		exchangeTab.addView(exchangeText,textParams);
		exchangeTab.addView(exchangeIcon,iconParams);
		container.addView(exchangeTab);

		messageTab = new RelativeLayout(context);
		messageTab.setOnClickListener(this);
		messageTab.setLayoutParams(params);
		textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		messageText = new TextView(context);
		messageText.setGravity(Gravity.CENTER_VERTICAL);
		messageText.setBackgroundColor(Color.WHITE);
		messageText.setTextSize(textSize);
		messageText.setTextColor(Color.DKGRAY);
		messageText.setText("消息记录");
		iconParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		messageIcon = new ImageView(context);
		messageIcon.setImageResource(R.drawable.mvp_indicator2);
		messageTab.addView(messageText,textParams);
		messageTab.addView(messageIcon,iconParams);
		container.addView(messageTab);

		taskTab = new RelativeLayout(context);
		taskTab.setOnClickListener(this);
		taskTab.setLayoutParams(params);
		textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		taskText = new TextView(context);
		taskText.setBackgroundColor(Color.WHITE);
		taskText.setGravity(Gravity.CENTER_VERTICAL);
		taskText.setTextSize(textSize);
		taskText.setTextColor(Color.DKGRAY);
		taskText.setText("任务记录");
		iconParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		taskIcon = new ImageView(context);
		taskIcon.setImageResource(R.drawable.mvp_indicator2);
		taskTab.addView(taskText,textParams);
		taskTab.addView(taskIcon,iconParams);
		container.addView(taskTab);
	}

	/**
	 * Each branch sets all three tabs, so exactly one is highlighted after any tab click; clicks
	 * from other views change nothing. The tabs restyle even when no listener is set.
	 */
	@Override
	public void onClick(View v) {
		if (v == exchangeTab) {
			exchangeText.setTextColor(0xFFFFB201);
			exchangeIcon.setImageResource(R.drawable.mvp_indicator);
			messageText.setTextColor(Color.DKGRAY);
			messageIcon.setImageResource(R.drawable.mvp_indicator2);
			taskText.setTextColor(Color.DKGRAY);
			taskIcon.setImageResource(R.drawable.mvp_indicator2);
			if (checkListener != null)
				checkListener.onTabSelected(0);
		} else if (v == messageTab) {
			exchangeText.setTextColor(Color.DKGRAY);
			exchangeIcon.setImageResource(R.drawable.mvp_indicator2);
			messageText.setTextColor(0xFFFFB201);
			messageIcon.setImageResource(R.drawable.mvp_indicator);
			taskText.setTextColor(Color.DKGRAY);
			taskIcon.setImageResource(R.drawable.mvp_indicator2);
			if (checkListener != null)
				checkListener.onTabSelected(1);
		} else if (v == taskTab) {
			exchangeText.setTextColor(Color.DKGRAY);
			exchangeIcon.setImageResource(R.drawable.mvp_indicator2);
			messageText.setTextColor(Color.DKGRAY);
			messageIcon.setImageResource(R.drawable.mvp_indicator2);
			taskText.setTextColor(0xFFFFB201);
			taskIcon.setImageResource(R.drawable.mvp_indicator);
			if (checkListener != null)
				checkListener.onTabSelected(2);
		}
	}

	/**
	 * Replaces any previous listener; passing null stops callbacks, but the tabs still restyle on
	 * click.
	 */
	public void setOnCheckChangedListener(OnTabSelectedListener listener) {
		this.checkListener = listener;
	}
}
