package com.alvotia.addon.activity;

import com.alvotia.addon.common.RequestUtils;
import com.alvotia.addon.entity.MerchandiseInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Success handler for a page of recommended merchandise; each parsed item is appended to the home
 * activity's recommend list.
 */
class MerchandiseListCallback extends AsyncHttpResponseHandler {
	final HomeActivity activity;
	MerchandiseListCallback(HomeActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String result) {
		super.onSuccess(statusCode, headers, result);
		// The page has arrived, so the list may ask for the next one; a short page below ends paging.
		activity.isLoadingMore = false;
		try {
			JSONObject json = new JSONObject(result);
			JSONArray array = json.optJSONArray("data");
			// A reply without "data" has no more items: it ends paging as an empty page does.
			if (array == null) {
				array = new JSONArray();
			}
			if (array.length() > 0) {
				ArrayList<MerchandiseInfo> merchandises = new ArrayList<MerchandiseInfo>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject j = array.optJSONObject(i);
					// Non-object entries are skipped, so the added count can be smaller than the
					// array length.
					if (j != null) {
						MerchandiseInfo merchandiseInfo = new MerchandiseInfo(j);
						merchandises.add(merchandiseInfo);
					}
				}
				if (merchandises.size() > 0) {
					activity.recommendList.addAll(merchandises);
				}
			}
			// A full page of ten lets the list load the next one; a shorter page sets isLoadingMore
			// to true and ends paging.
			activity.adapter.canLoadMore = array.length() >= 10;
			if (array.length() < 10) {
				activity.isLoadingMore = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// The page did not arrive; reaching the end again may load.
		activity.isLoadingMore = false;
	}

	@Override
	public void onFinish() {
		RequestUtils.finished(this);
	}
	
}
