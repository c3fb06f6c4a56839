/*
 * Fetches one product's detail and the current user's data from the mall server, parses the JSON
 * reply inside the HTTP callback and hands both to the ProductInfoCallback in a single call.
 */
package com.alvotia.addon.data;

import com.alvotia.addon.common.HttpCallback;
import com.alvotia.addon.common.HttpClient;
import com.alvotia.addon.entity.Product;
import com.alvotia.addon.entity.User;

import org.json.JSONObject;

/**
 * 商品详情：商品信息和当前用户的金币、收货信息
 */
public class ProductInfoManager {

	private static final ProductInfoManager instance = new ProductInfoManager();

	public static ProductInfoManager getInstance() {
		return instance;
	}

	/**
	 * status is the server code; -200 for a bad reply and -300 when the request failed.
	 */
	public void fetchProduct(String id, final ProductInfoCallback callback) {
		String url = "http://m.gamemall.example/mall/apps/product_action-detail_id-" + id + ".html";
		HttpClient.getInstance().get(url, new HttpCallback() {
			@Override
			public void onResponse(int status, String content) {
				// Stays -300 unless the HTTP layer reports status 1.
				int code = -300;
				User user = null;
				Product product = null;
				if (status == 1) {
					try {
						JSONObject json = new JSONObject(content);
						// The code arrives as a string; a non-numeric one throws and is reported
						// as -200.
						code = Integer.parseInt(json.getString("code"));
						if (code == 0) {
							JSONObject data = json.getJSONObject("data");
							user = new User(data.getJSONObject("user"));
							product = new Product(data.getJSONObject("product"));
						}
					} catch (Exception e) {
						// Any parse failure, including one after user was already built, reports
						// -200 with user cleared.
						code = -200;
						user = null;
					}
				}
				callback.onResult(code, user, product);
			}
		});
	}
}
