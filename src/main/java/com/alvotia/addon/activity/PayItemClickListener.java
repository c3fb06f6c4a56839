/*
 * Handles the popup menu: item 0 loads firstPayUrl, item 1 loads fallbackUrl, and both clear
 * resultReturned and set useFallback. Any other position reloads the current url; in every case
 * the popup closes and cookies are synced before loading.
 */
package com.alvotia.addon.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alvotia.addon.exchange.PopupHelper;

class PayItemClickListener implements AdapterView.OnItemClickListener {

	final PayActivity activity;

	PayItemClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			activity.url = activity.firstPayUrl;
			activity.resultReturned = false;
			activity.useFallback = true;
			break;
		case 1:
			activity.resultReturned = false;
			activity.useFallback = true;
			activity.url = activity.fallbackUrl;
			break;
		}
		PopupHelper.dismissPopup();
		activity.onUrlLoaded(activity.url);
		activity.webView.loadUrl(activity.url);
	}

}
