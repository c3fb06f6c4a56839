/*
 * Maps the order list reply onto an ItemListCallback. A null list reports failure: status -1 or an
 * exception while parsing. A list, empty or not, reports a server answer. Only code 0 with
 * non-empty data reaches the parser, and status 1 with an empty body produces no callback.
 */
package com.alvotia.addon.data;

import android.text.TextUtils;

import com.alvotia.addon.common.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Parses the order list reply into item maps through the manager's parseOrderList.
 */
class OrderListResponse implements HttpCallback {
	final ItemListCallback callback;
	final UserInfoManager manager;

	OrderListResponse(UserInfoManager manager, ItemListCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onResponse(int status, String content) {
		Logger.info(UserInfoManager.tag, "status == " + status);
		if (status == 1) {

			if (!TextUtils.isEmpty(content)) {
				try {
					JSONObject obj = new JSONObject(content);
					String codeStr = obj.getString("code");
					Logger.info(UserInfoManager.tag, "code:" + codeStr);

					// A non-integer code throws NumberFormatException and takes the null-result
					// path.
					switch (Integer.parseInt(codeStr)) {

					case -1:
						callback.onItemsLoaded(new ArrayList<HashMap<String, Object>>());
						break;
					case 0:
						Logger.info(UserInfoManager.tag, "success!");
						String dataStr = obj.getString("data");
						// An empty data field, or a code other than -1 and 0, gives an empty list.
						if (!TextUtils.isEmpty(dataStr)) {
							Logger.info(UserInfoManager.tag, "data:" + dataStr);
							if (this.callback != null) {
								// Parsing happens only when a callback exists, since nothing else
								// receives the result.
								ArrayList<HashMap<String, Object>> data = this.manager.parseOrderList(dataStr);
								this.callback.onItemsLoaded(data);
							}
						} else if (this.callback != null) {
							this.callback.onItemsLoaded(new ArrayList<HashMap<String, Object>>());
						}

						break;

					default:
						if (this.callback != null) {
							this.callback.onItemsLoaded(new ArrayList<HashMap<String, Object>>());
						}
						break;
					}
				} catch (Exception e) {
					this.callback.onItemsLoaded(null);
					e.printStackTrace();
				}
			}
		} else if (status == -1) {
			this.callback.onItemsLoaded(null);
		}
	}

}
