/*
 * A single no-argument hook; the implementer does the reload.
 */
package com.alvotia.addon.view;

/**
 * 下拉刷新
 */
public interface OnRefreshListener {
	public void onRefresh();
}
