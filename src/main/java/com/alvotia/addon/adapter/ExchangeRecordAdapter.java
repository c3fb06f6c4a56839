/*
 * Binds a list of exchange records to rows showing image, name, cost, bill number, date and a
 * sent-status icon. Rows reuse a view holder stored in the view tag, and each row's image, cost
 * and bill number views carry their record as a tag so the adapter's single onClick can open a
 * detail dialog for it.
 */
package com.alvotia.addon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvotia.addon.R;
import com.alvotia.addon.activity.BaseContainerActivity;
import com.alvotia.addon.common.AppConfig;
import com.alvotia.addon.data.CommonUtils;
import com.alvotia.addon.data.Logger;
import com.alvotia.addon.entity.ExchangeItemInfo;
import com.alvotia.addon.exchange.DialogManager;

import java.util.List;

public class ExchangeRecordAdapter extends BaseAdapter implements View.OnClickListener {
	
	private String TAG = "ExchangeAdapter";
	List items;
	Context context;
	Context packageContext;
	LayoutInflater inflater;
    
	/**
	 * The context must be a BaseContainerActivity, otherwise the casts throw ClassCastException;
	 * its package context and inflater are taken once here.
	 */
	public ExchangeRecordAdapter(Context context, List items) {
		this.context = context;
		packageContext = ((BaseContainerActivity) context).getPackageContext();
		this.items = items;
		inflater = ((BaseContainerActivity) context).getInflater();
	}

	@Override
	public int getCount() {
		// items must not be null; the list is held by reference, so changes show after
		// notifyDataSetChanged.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Logger.info(TAG, "getView()");
		ExchangeRecordHolder holder = null;
		// The holder is built only for a freshly inflated row and stored in its tag; recycled rows
		// fetch it back.
		if (convertView == null) {
			holder = new ExchangeRecordHolder(this);
			convertView = inflater.inflate(R.layout.item_my_exchange_record_mvp,
					null);

			holder.container = (LinearLayout) convertView
					.findViewById(R.id.ll_exchange_item_container);

			holder.image = (ImageView) convertView.findViewById(R.id.iv_item_image);
			holder.name = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.cost = (TextView) convertView.findViewById(R.id.tv_cost);
			holder.billNumber = (TextView) convertView
					.findViewById(R.id.tv_bill_number);
			holder.billTime = (TextView) convertView.findViewById(R.id.tv_bill_time);
			holder.sendFlag = (ImageView) convertView.findViewById(R.id.iv_item_send_flag);

			// row height scales with the shorter screen side
			int realWidth;
			int height;
			if (AppConfig.screenWidth < AppConfig.screenHeight) {
				realWidth = AppConfig.screenWidth;
			} else {
				realWidth = AppConfig.screenHeight;
			}
			// E.g. a 720x1280 screen gives 720 * 190 / 640 = 213 pixels of row height, integer
			// division dropping the fraction.
			height = realWidth * 190 / 640;
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(realWidth, height);

			convertView.setLayoutParams(lp);

			convertView.setTag(holder);
		} else {
			holder = (ExchangeRecordHolder) convertView.getTag();
		}

		// The raw list is cast per row, so an element that is not an ExchangeItemInfo throws
		// ClassCastException here.
		ExchangeItemInfo exchangeItemInfo = (ExchangeItemInfo) items.get(position);
		ImageLoader.getInstance().displayImage(exchangeItemInfo.getPic(), holder.image,
				AppConfig.imageOptions);
		holder.name.setText(exchangeItemInfo.getProductName());
		// Cost text is the label, the formatted price and the point name joined without
		// separators.
		holder.cost.setText(this.context.getResources().getString(R.string.exchange_cost)
				+ CommonUtils.formatNumberString(exchangeItemInfo.getPrice())
				+ exchangeItemInfo.getPointName());
		holder.billNumber.setText(this.context.getResources().getString(
				R.string.exchange_bill_number)
				+ exchangeItemInfo.getId());
		holder.billTime.setText(exchangeItemInfo.getDate());
        // Only statuses "1" and "2" have an icon; a reused row first drops the previous row's one.
        holder.sendFlag.setImageDrawable(null);
        String flag = exchangeItemInfo.getStatus();
         if ("0".equals(flag)) {

         }else if("1".equals(flag)){
			 holder.sendFlag.setImageResource(R.drawable.mvp_waite_for_sent);
		 }else if("2".equals(flag)){
			 holder.sendFlag.setImageResource(R.drawable.mvp_has_been_sent);
		 }else if("3".equals(flag)){
		 }else if("10".equals(flag)){
		 }else if("11".equals(flag)){
		 }

		// Tags are reset on every bind, so a recycled row's views point at the record now shown,
		// not the one they were first built for.
		holder.image.setTag(exchangeItemInfo);
		holder.cost.setTag(exchangeItemInfo);
		holder.billNumber.setTag(exchangeItemInfo);

		holder.image.setOnClickListener(this);
		holder.cost.setOnClickListener(this);
		holder.billNumber.setOnClickListener(this);
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Views whose tag is not an ExchangeItemInfo are ignored; each click builds a new
		// DialogManager for the detail dialog.
		Object obj = v.getTag();
		if (obj != null && obj instanceof ExchangeItemInfo) {
			ExchangeItemInfo exchangeItemInfo = (ExchangeItemInfo) obj;
			DialogManager mgr = new DialogManager();
			mgr.createExchangeDetailDialog(packageContext, context, exchangeItemInfo).show();
		}
	}

}
