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
	final ConfirmExchange2ndActivity owner;
	ConfirmPhoneValidateHandler(ConfirmExchange2ndActivity a) {
		owner=a;
	}

	@Override
	public void handleMessage(Message msg) {
		// lastInputTime is set outside this class; a message arriving sooner than 2000 ms is
		// dropped.
		if (System.currentTimeMillis() - owner.lastInputTime > 2000
				&& !TextUtils.isEmpty(owner.phoneEdit.getText().toString())) {

			String phone = owner.phoneEdit.getText().toString();
			owner.validPhone = CommonUtils
					.isPhoneNumber(phone);
			if (!TextUtils.isEmpty(phone) && !owner.validPhone) {
				Toast.makeText(owner, "请输入正确的手机号码",
						Toast.LENGTH_SHORT).show();
			}
		}
	};
}
