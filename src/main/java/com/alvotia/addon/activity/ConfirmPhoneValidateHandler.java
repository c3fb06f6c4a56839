package com.alvotia.addon.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alvotia.addon.data.CommonUtils;

/**
 * Shows a warning only if more than 2000 ms have passed since the last input and the phone field
 * is not empty.
 */
class ConfirmPhoneValidateHandler extends Handler {
	final ConfirmExchange2ndActivity activity;
	ConfirmPhoneValidateHandler(ConfirmExchange2ndActivity activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// lastInputTime is set outside this class; a message arriving sooner than 2000 ms is
		// dropped.
		if (System.currentTimeMillis() - activity.lastInputTime > 2000
				&& !TextUtils.isEmpty(activity.phoneEdit.getText().toString())) {

			String phone = activity.phoneEdit.getText().toString();
			activity.validPhone = CommonUtils
					.isPhoneNumber(phone);
			if (!TextUtils.isEmpty(phone) && !activity.validPhone) {
				Toast.makeText(activity, "请输入正确的手机号码",
						Toast.LENGTH_SHORT).show();
			}
		}
	};
}
