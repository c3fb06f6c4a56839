/*
 * Parses the rules response. Only statusCode 1 with a non-empty body is parsed, and only code 0
 * with a non-empty "rule" shows the text, after converting it to half-width.
 */
package com.alvotia.addon.activity;

import android.text.TextUtils;

import com.alvotia.addon.common.HttpCallback;
import com.alvotia.addon.data.Logger;

import org.json.JSONObject;

class RuleLoadCallback implements HttpCallback {
	final RuleActivity ruleActivity;
	RuleLoadCallback(RuleActivity activity) {
		ruleActivity=activity;
	}

	@Override
	public void onResponse(int statusCode, String jsonStr) {
		if (statusCode == 1 && !TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject json = new JSONObject(jsonStr);
				String code = json.getString("code");
				Logger.info(ruleActivity.tag, "code:" + code);
				// Every other outcome shows the error layout: other codes, a missing key or
				// non-numeric code (caught below), or a bad status.
				switch (Integer.parseInt(code)) {
				case 0:
					Logger.info(ruleActivity.tag, "success!");
					String rule = json.getString("rule");
					if (!TextUtils.isEmpty(rule)) {
						ruleActivity.ruleTextView.setText(RuleActivity.toHalfWidth(rule));
						ruleActivity.setContentVisible(true);
					} else {
						ruleActivity.setErrorVisible(true);
					}
					break;
				case -1:
					// 无法展示
					ruleActivity.setErrorVisible(true);
					break;
				default:
					ruleActivity.setErrorVisible(true);
					break;
				}
			} catch (Exception e) {
				ruleActivity.setErrorVisible(true);
				e.printStackTrace();
			}
		} else {
			ruleActivity.setErrorVisible(true);
		}
		
	}

}
