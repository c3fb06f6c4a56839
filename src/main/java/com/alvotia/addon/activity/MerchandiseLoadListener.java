/*
 * Receives the product that ExchangeActivity fetches. On status 0 with a non-null product it
 * replaces the description text; any other result keeps the current text.
 */
package com.alvotia.addon.activity;

import com.alvotia.addon.data.ProductInfoCallback;
import com.alvotia.addon.entity.Product;
import com.alvotia.addon.entity.User;

class MerchandiseLoadListener implements ProductInfoCallback {
	final ExchangeActivity activity;
	MerchandiseLoadListener(ExchangeActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onResult(int statusCode, User user, Product product) {
		if(statusCode==0&& product!=null){
			activity.descText.setText(product.getDesc());
		}
	}

}
