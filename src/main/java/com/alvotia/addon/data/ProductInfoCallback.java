package com.alvotia.addon.data;

import com.alvotia.addon.entity.Product;
import com.alvotia.addon.entity.User;

/**
 * Receives the product detail with the user's data; both are null unless the status is 0.
 */
public interface ProductInfoCallback {
	/**
	 * status is the server code, -200 for a bad reply, or -300 for a failed request.
	 */
	void onResult(int status, User user, Product product);
}
