/*
 * On each message, checks the ExchangeActivity phone field again, stores the result in validPhone,
 * and shows a toast for an invalid number.
 */
package com.alvotia.addon.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alvotia.addon.data.CommonUtils;

class ExchangePhoneValidateHandler extends Handler {
	final ExchangeActivity activity;
	ExchangePhoneValidateHandler(ExchangeActivity activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The check runs only when more than 2000 ms have passed since lastInputTime and the field
		// is not empty; at exactly 2000 ms it is skipped.
		if (System.currentTimeMillis() - activity.lastInputTime > 2000
				&& !TextUtils.isEmpty(activity.phoneEdit.getText().toString())) {
			String phone = activity.phoneEdit.getText().toString();
			activity.validPhone = CommonUtils.isPhoneNumber(phone);
			if (!TextUtils.isEmpty(phone) && !activity.validPhone) {
				Toast.makeText(activity.getPackageContext(), "请输入正确的手机号码",
						Toast.LENGTH_SHORT).show();
			}
		}
	};
}
