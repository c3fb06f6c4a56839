package com.alvotia.addon.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows the tab bar once the list has scrolled past its first item, and loads the next page when
 * the end is reached.
 */
class EndlessScrollListener implements AbsListView.OnScrollListener {

	final HomeActivity activity;
		EndlessScrollListener(HomeActivity activity) {
			this.activity=activity;
		}
		int firstVisibleItem;
		int visibleItemCount;
		int totalItemCount;

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			this.firstVisibleItem = firstVisibleItem;
			this.visibleItemCount = visibleItemCount;
			this.totalItemCount = totalItemCount;
			// Only positions 0 and 1 change visibility; a fast fling past 1 leaves the last state
			// in place.
			if (this.firstVisibleItem == 0) {
				activity.tabGroup.setVisibility(View.GONE);
			} else if (this.firstVisibleItem == 1) {
				activity.tabGroup.setVisibility(View.VISIBLE);
				activity.tabGroup.bringToFront();
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (activity.adapter.canLoadMore) {
				// Positions come from the last onScroll call; totalItemCount starts at zero, so
				// this is also true before any scroll event.
				if (!activity.isLoadingMore && 
						(firstVisibleItem + visibleItemCount >= totalItemCount)) {
					// 仍有数据可以取得，则页码++，取下一页的数据
					activity.pageIndex++;
					activity.loadProducts();
					// Held until the page arrives (MerchandiseListCallback), so one reach of the end
					// loads one page however many scroll-state changes follow.
					activity.isLoadingMore = true;
				}
			}
		}

	}
