/*
 * Shows message records in a list, one inflated row per item, with content, sender and date.
 * getView reuses a recycled row when there is one and casts each item to MessageInfo.
 * MissionAdapter inherits the list handling and replaces only getView.
 */
package com.alvotia.addon.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvotia.addon.R;
import com.alvotia.addon.activity.BaseContainerActivity;
import com.alvotia.addon.entity.MessageInfo;

import java.util.List;

/**
 * 消息记录列表：内容、发送方、时间
 */
public class MessageAdapter extends BaseAdapter {

	/**
	 * The list is raw, so getView's cast decides the item type; here every element must be a
	 * MessageInfo or getView throws ClassCastException.
	 */
	List items;
	LayoutInflater inflater;

	public MessageAdapter(BaseContainerActivity activity, List items) {
		this.items = items;
		inflater = activity.getInflater();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, so they change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is and only its three texts are reset below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_message_record, parent, false);
		}
		MessageInfo info = (MessageInfo) items.get(position);
		((TextView) convertView.findViewById(R.id.tv_message_content)).setText(info.getMsg());
		((TextView) convertView.findViewById(R.id.tv_message_sender)).setText(info.getSender());
		((TextView) convertView.findViewById(R.id.tv_message_date)).setText(info.getDate());
		return convertView;
	}
}
