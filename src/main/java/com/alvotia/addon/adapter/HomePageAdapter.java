/*
 * Backs the home page list, which shows either merchandise two to a row or one mission per row,
 * chosen by showMerchandise. Content rows map onto merchandiseList or recordList offset by one for
 * the header. Two observers registered on those ObservableLists call notifyDataSetChanged only for
 * the list currently shown. Touch and click handling is delegated to small listener classes that
 * hold this adapter, and merchandise clicks reach the outside through merchandiseClickListener.
 */
package com.alvotia.addon.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.alvotia.addon.R;
import com.alvotia.addon.data.CommonUtils;
import com.alvotia.addon.data.DensityUtils;
import com.alvotia.addon.data.ObservableList;
import com.alvotia.addon.entity.MerchandiseInfo;
import com.alvotia.addon.entity.MissionListDBInfo;
import com.alvotia.addon.common.AppConfig;
import com.alvotia.addon.proxy.ProxyApi;
import com.alvotia.addon.view.MyTabRadioGroup;
import com.alvotia.addon.view.OnValueListener;

@SuppressLint({"InflateParams", "ViewHolder"})
public class HomePageAdapter extends BaseAdapter {
	
	// Replaced by the constructor arguments; a null argument only skips observer registration.
	private ObservableList recordList = new ObservableList();
	private ObservableList merchandiseList = new ObservableList();
	private Context context;
	
	OnMerchandiseClickListener merchandiseClickListener;
	OnTabChangeListener tabChangeListener;
	// Each observer holds this adapter and checks showMerchandise itself, so changes to the hidden
	// list do not redraw.
	DataSetObserver merchandiseObserver = new GridDataObserver(this);
	DataSetObserver recordObserver = new ListDataObserver(this);
	private DisplayImageOptions imageOptions;
	// Created in getView the first time row 0 is built, so it is null until then; secondTabGroup
	// comes from the caller and receives its listener at the same moment.
	public MyTabRadioGroup tabGroup;
	public MyTabRadioGroup secondTabGroup;
	
	// getCount, getView and both observers branch on this flag, so after changing it the list
	// needs notifyDataSetChanged to rebuild its rows.
	public boolean showMerchandise = true;
	public boolean canLoadMore;
	
	private View.OnTouchListener createLeftTouchListener(final StoreItemHolder holder) {
		return new LeftItemTouchListener(this, holder);
	}

	private View.OnTouchListener createRightTouchListener(final StoreItemHolder holder) {
		return new RightItemTouchListener(this, holder);
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public HomePageAdapter(Context context, ObservableList recordList,
			ObservableList merchandiseList,MyTabRadioGroup secondTabGroup) {
		this.secondTabGroup = secondTabGroup;
		this.context = context;
		this.recordList = recordList;
		this.merchandiseList = merchandiseList;

		if (this.recordList != null) {
			this.recordList.registerObserver(recordObserver);
		}
		if (this.merchandiseList != null) {
			this.merchandiseList.registerObserver(merchandiseObserver);
		}
		// Images are stretched to the view size, cached in memory and on disk, and drawn with
		// corners rounded by 2 dp converted to pixels.
		imageOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheInMemory(true).cacheOnDisk(true)
           				.displayer(new RoundedBitmapDisplayer(DensityUtils.dpToPx(context, 2))).build();

	}
    
	public void setOnMerchandiseClickListener(OnMerchandiseClickListener listener) {
		this.merchandiseClickListener = listener;
	}

    public void setOnTabChangeListener(OnTabChangeListener listener){
        this.tabChangeListener = listener;
    }
	
	@Override
	public int getCount() {
		if (showMerchandise) {
			// Rows are half the items rounded up, plus the header: 5 items give 5 / 2 + 5 % 2 + 1
			// = 2 + 1 + 1 = 4 rows, the last holding one item; in mission mode 4 missions give 5
			// rows.
			return merchandiseList.size() / 2 + merchandiseList.size() % 2 + 1;
		} else {
			return recordList.size() + 1;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the item; callers wanting data must read the lists.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Both modes share type 2 for content rows, so a recycled content view may carry the other
		// mode's layout; getView checks the holder type to catch that.
		if (position == 0) {
			return 1;
		} else {
			return 2;
		}
	}
	
	@Override
	public int getViewTypeCount() {
		// The list expects types from 0 to count - 1; types 1 and 2 are used, so the count has to
		// be at least 3.
		return 3;
	}

	// Row 0 is the tab header; other rows hold two merchandise items or one mission.
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		switch (getItemViewType(position)) {
		case 1:
			// The header is built only when no view is recycled; a recycled header keeps its
			// existing tabGroup and listeners.
			if(convertView == null){
				tabGroup = new MyTabRadioGroup(ProxyApi.getContext());
				tabGroup.setOnbtnClickListener(createHeaderTabListener());
				secondTabGroup.setOnbtnClickListener(createFloatingTabListener());
				convertView = tabGroup;
			}
			break;
		case 2:{
			if (showMerchandise) {
				StoreItemHolder holder = null;
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.store_item2,
							null);
					holder = new StoreItemHolder(this);
					holder.leftContainer = convertView.findViewById(R.id.rl_store_item_0);
					holder.leftImage = (ImageView) convertView.findViewById(R.id.iv_merchandise0);
					holder.leftFlag = (ImageView) convertView.findViewById(R.id.iv_falg_hot0);
					holder.leftName = (TextView) convertView.findViewById(R.id.tv_merchandise_name0);
					holder.leftPrice = (TextView) convertView
							.findViewById(R.id.tv_merchandise_price0);
					holder.rightContainer = convertView.findViewById(R.id.rl_store_item_1);
					holder.rightImage = (ImageView) convertView.findViewById(R.id.iv_merchandise1);
					holder.rightFlag = (ImageView) convertView.findViewById(R.id.iv_falg_hot1);

					holder.rightName = (TextView) convertView.findViewById(R.id.tv_merchandise_name1);
					holder.rightPrice = (TextView) convertView
							.findViewById(R.id.tv_merchandise_price1);

					convertView.setTag(holder);
				} else {
					Object tag = convertView.getTag();
					// A tag of another holder type means the view came from mission mode, so a
					// fresh merchandise row is inflated instead.
					if (tag instanceof  StoreItemHolder) {
						holder = (StoreItemHolder) tag;
					} else {
						convertView = LayoutInflater.from(context).inflate(
								R.layout.store_item2, null);
						holder = new StoreItemHolder(this);
						holder.leftContainer = convertView.findViewById(R.id.rl_store_item_0);
						holder.leftImage = (ImageView) convertView
								.findViewById(R.id.iv_merchandise0);
						holder.leftFlag = (ImageView) convertView.findViewById(R.id.iv_falg_hot0);
						holder.leftName = (TextView) convertView
								.findViewById(R.id.tv_merchandise_name0);
						holder.leftPrice = (TextView) convertView
								.findViewById(R.id.tv_merchandise_price0);
						holder.rightContainer = convertView.findViewById(R.id.rl_store_item_1);
						holder.rightImage = (ImageView) convertView
								.findViewById(R.id.iv_merchandise1);
						holder.rightFlag = (ImageView) convertView.findViewById(R.id.iv_falg_hot1);

						holder.rightName = (TextView) convertView
								.findViewById(R.id.tv_merchandise_name1);
						holder.rightPrice = (TextView) convertView
								.findViewById(R.id.tv_merchandise_price1);

						convertView.setTag(holder);
					}
				}
				// Position p shows items 2(p-1) and 2(p-1)+1, e.g. position 3 shows items 4 and 5.
				int index = position - 1;
				int i = 2 * index;
				MerchandiseInfo left = (MerchandiseInfo) merchandiseList.get(i);
				// Status "3" shows the flag image; any other status hides it, which also clears a
				// flag left by the row's previous item.
				if ("3".equals(left.status)) {
					holder.leftFlag.setVisibility(View.VISIBLE);
				} else {
					holder.leftFlag.setVisibility(View.GONE);
				}
				int padding = DensityUtils.dpToPx(parent.getContext(), 10);
				RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder.leftImage
						.getLayoutParams();
				// Each image takes half of the parent width after three 10 dp gaps, at a 290:218
				// aspect: with a 1080-pixel parent and 10 dp = 30 px, width is (1080 - 90) / 2 =
				// 495 and height 495 * 218 / 290 = 372.
				rl.width = (parent.getWidth() - padding * 3) / 2;
				rl.height = rl.width * 218 / 290;
				holder.leftImage.setLayoutParams(rl);
				ImageLoader.getInstance().displayImage(left.pic, holder.leftImage,
						imageOptions);
				holder.leftName.setText(left.shortName);
				holder.leftPrice.setText(left.price + left.pointName);
				holder.leftContainer.setTag(left);
				if(AppConfig.screenWidth < AppConfig.screenHeight){

				}
				// New touch and click listener objects are created on every bind, so a click
				// carries the item now shown.
				holder.leftContainer.setOnTouchListener(createLeftTouchListener(holder));
				holder.leftContainer.setOnClickListener(new LeftItemClickListener(this, left));

				// With an odd count the last row has no right item; that half is made invisible
				// rather than gone so it keeps its space, and its flag is hidden.
				if (i + 1 < merchandiseList.size()) {
					final MerchandiseInfo right = (MerchandiseInfo) merchandiseList
							.get(i + 1);
					holder.rightContainer.setVisibility(View.VISIBLE);
					holder.rightContainer.setOnTouchListener(createRightTouchListener(holder));
					if ("3".equals(right.status)) {
						holder.rightFlag.setVisibility(View.VISIBLE);
					} else {
						holder.rightFlag.setVisibility(View.GONE);
					}

					int padd = DensityUtils.dpToPx(parent.getContext(), 10);
					RelativeLayout.LayoutParams rrl = (RelativeLayout.LayoutParams) holder.rightImage
							.getLayoutParams();
					rrl.width = (parent.getWidth() - padd * 3) / 2;
					rrl.height = rrl.width * 218 / 290;
					holder.rightImage.setLayoutParams(rrl);
					ImageLoader.getInstance().displayImage(right.pic, holder.rightImage,
							imageOptions);
					holder.rightName.setText(right.shortName);
					holder.rightPrice.setText(right.price + right.pointName);
					holder.rightContainer.setTag(right);
					holder.rightContainer.setOnClickListener(new RightItemClickListener(this, right));
				} else {
					holder.rightContainer.setVisibility(View.INVISIBLE);
					holder.rightFlag.setVisibility(View.GONE);
				}

			} else {
				MakeMoneyItemHolder holder = null;
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.make_money_item, null);
					holder = new MakeMoneyItemHolder(this);
					holder.doneFlag = (ImageView) convertView.findViewById(R.id.iv_done_flag);
					holder.titleView = (TextView) convertView.findViewById(R.id.tv_click_login);
					holder.rewardView = (TextView) convertView.findViewById(R.id.tv_1);
					convertView.setTag(holder);
				} else {
					Object tag = convertView.getTag();
					// Same recycling check as merchandise rows, in the other direction.
					if (tag instanceof MakeMoneyItemHolder) {
						holder = (MakeMoneyItemHolder) tag;
					} else {
						convertView = LayoutInflater.from(context).inflate(
								R.layout.make_money_item, null);
						holder = new MakeMoneyItemHolder(this);
						holder.doneFlag = (ImageView) convertView
								.findViewById(R.id.iv_done_flag);
						holder.titleView = (TextView) convertView
								.findViewById(R.id.tv_click_login);
						holder.rewardView = (TextView) convertView
								.findViewById(R.id.tv_1);
						convertView.setTag(holder);
					}
				}

				// Missions map one per row after the header; the title is numbered by list
				// position, e.g. position 1 shows "1." before the first mission's title.
				MissionListDBInfo data = (MissionListDBInfo) recordList.get(position - 1);
				holder.titleView.setText(position + "." + data.getTitle());
				holder.rewardView.setText(CommonUtils.formatNumberString(data.getAwards()) + data.getAwardName());

				// A completed value of "1" greys both texts and shows the done flag drawn above
				// its siblings; anything else restores the dark title and the reward colour and
				// hides the flag, undoing a recycled row's state.
				if ("1".equals(data.getCompleted())) {
					holder.titleView.setTextColor(Color.LTGRAY);//已经做完
					holder.rewardView.setTextColor(Color.LTGRAY);
					holder.doneFlag.setVisibility(View.VISIBLE);
					holder.doneFlag.bringToFront();
				} else {
					holder.titleView.setTextColor(Color.DKGRAY);//未做
					holder.rewardView.setTextColor(Color.argb(255, 255, 156, 0));
					holder.doneFlag.setVisibility(View.GONE);
				}
			}
		  }
		    // Case 2 has no break and falls into default, which only breaks.
		    default:
				break;
		}
		return convertView;
	}

	// Both tab listeners hold this adapter so presses on either tab group can act on it.
	private OnValueListener createHeaderTabListener() {
		return new HeaderTabListener(this);
	}

	private OnValueListener createFloatingTabListener() {
		return new FloatingTabListener(this);
	}

}
