/*
 * Callback the home page uses to pass the clicked merchandise item to its owner.
 */
package com.alvotia.addon.adapter;

import com.alvotia.addon.entity.MerchandiseInfo;

/**
 * 首页商品被点击
 */
public interface OnMerchandiseClickListener {
	public void onMerchandiseClick(MerchandiseInfo info);
}
