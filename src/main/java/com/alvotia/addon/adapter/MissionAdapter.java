/*
 * Lists mission records by reusing MessageAdapter's list and inflater, with a mission row layout
 * and MissionListInfo items in place of messages.
 */
package com.alvotia.addon.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvotia.addon.R;
import com.alvotia.addon.activity.BaseContainerActivity;
import com.alvotia.addon.data.CommonUtils;
import com.alvotia.addon.entity.MissionListInfo;

import java.util.List;

/**
 * 任务记录列表：任务名、时间、获得的奖励
 */
public class MissionAdapter extends MessageAdapter {

	public MissionAdapter(BaseContainerActivity activity, List items) {
		super(activity, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The layout differs from the parent's; a recycled row must come from this adapter,
			// since its text ids are looked up without a check.
			convertView = inflater.inflate(R.layout.item_mission_record, parent, false);
		}
		MissionListInfo info = (MissionListInfo) items.get(position);
		((TextView) convertView.findViewById(R.id.tv_mission_title)).setText(info.getTitle());
		((TextView) convertView.findViewById(R.id.tv_mission_date)).setText(info.getDate());
		((TextView) convertView.findViewById(R.id.tv_mission_point)).setText("+"
				+ CommonUtils.formatNumberString(info.getPoint()) + info.getPointName());
		return convertView;
	}
}
