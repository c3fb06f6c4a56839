/*
 * A single no-argument hook; the implementer decides which page comes next.
 */
package com.alvotia.addon.view;

/**
 * 列表滑到底部时加载下一页
 */
public interface OnLoadMoreListener {
	public void onLoadMore();
}
