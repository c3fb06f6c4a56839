/*
 * Turns an HTTP reply into one code-and-message callback: a JSON body yields its code field and
 * optional msg (null when absent), while failures map to fixed codes: -100 for an empty body, -200
 * for unparseable JSON, -300 for a failed request. Status values other than 1 and -1 produce no
 * callback.
 */
package com.alvotia.addon.data;

import android.text.TextUtils;

import com.alvotia.addon.common.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CodeResponse implements HttpCallback {

	final UserInfoManager manager;
	final CodeMessageCallback callback;

	CodeResponse(UserInfoManager manager, CodeMessageCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onResponse(int status, String content) {
		if (status == 1) {
			if (!TextUtils.isEmpty(content)) {

				Logger.info(UserInfoManager.tag, content);

				try {
					JSONObject json = new JSONObject(content);
					String codeValue = json.getString("code");
					// A code that is not an integer throws NumberFormatException, which the
					// JSONException handler below does not catch.
					int codeInt = Integer.valueOf(codeValue);
					String msg = null;
					try {
						msg = json.getString("msg");
					} catch (Exception e) {

					}
					if (callback != null) {
						callback.onCodeMessage(codeInt, msg);
					}

				} catch (JSONException e) {
					if (callback != null) {
						callback.onCodeMessage(-200, null);
					}
					e.printStackTrace();
				}

			} else {
				if (callback != null) {
					callback.onCodeMessage(-100, null);
				}
			}

		} else if (status == -1) {
			if (callback != null) {
				callback.onCodeMessage(-300, null);
			}
		}
	}

}
