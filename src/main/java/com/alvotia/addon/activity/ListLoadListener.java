/*
 * On a tab change, refills whichever home list is empty: recommendations via loadProducts starting
 * at pageIndex 0, products from the database. It then always notifies the adapter.
 */
package com.alvotia.addon.activity;

import com.alvotia.addon.adapter.OnTabChangeListener;

class ListLoadListener implements OnTabChangeListener {
	final HomeActivity activity;

	ListLoadListener(HomeActivity homeActivity) {
		activity = homeActivity;
	}

	@Override
	public void onDataChanged(boolean isRecommend) {
		if (isRecommend) {
			if (activity.recommendList.size() <= 0) {
				activity.pageIndex = 0;
				activity.loadProducts();
			}
		} else {
			if (activity.productList.size() <= 0) {
				activity.loadLocalProducts();
			}
		}
		activity.adapter.notifyDataSetChanged();
	}
}
