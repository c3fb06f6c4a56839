package com.alvotia.addon.adapter;

/**
 * 首页切换 tab：true 为商品（推荐）列表，false 为任务列表
 */
public interface OnTabChangeListener {
	/**
	 * Both tab bars call this after the other bar has been set to the same tab.
	 */
	public void onDataChanged(boolean isRecommend);
}
