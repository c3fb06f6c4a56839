package com.alvotia.addon.exchange;

import android.text.TextUtils;
import android.widget.Toast;

import com.alvotia.addon.common.AppConfig;
import com.alvotia.addon.callback.ResultCallback;

/**
 * Callback for the verification-code check; it holds the phone and bind code so the next step can
 * run once the code is accepted.
 */
class VerifyCodeListener implements ResultCallback {
    final String mobile;
    final String bindCode;
    final ExchangeVerifier owner;

    VerifyCodeListener(ExchangeVerifier owner, String mobile, String bindCode) {
        this.owner = owner;
        this.mobile = mobile;
        this.bindCode = bindCode;
    }

    @Override
    public void onResult(int resultCode, String result) {
        // The loading indicator is hidden first so every branch below, including errors, leaves it
        // closed.
        this.owner.owner.hideLoading();
        switch (resultCode) {
        // A -1 result means the code was rejected; nothing more is sent.
        case -1:
            Toast.makeText(this.owner.owner.context, "验证码不正确", 0).show();
            return;
        case 0:
            String bid = this.owner.owner.bidForm.getBid();
            // With no ID typed into the form, the phone number itself is bound and the exchange
            // goes ahead; otherwise the typed ID needs its password.
            if (TextUtils.isEmpty(bid)) {
                this.owner.owner.bindPhoneAndExchange(this.owner.context, this.owner.productId, this.mobile, this.bindCode, false);
                return;
            } else {
                String pwd = this.owner.owner.bidForm.getPwd();
                if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(this.owner.owner.context, "请输入绑定爱拍号的密码", 0).show();
                    return;
                } else {
                    this.owner.owner.exchangeWithBid(this.owner.context, this.owner.productId, AppConfig.BindType.BID, bid, pwd);
                    return;
                }
            }
        // Any other result code is reported to the user as a network failure.
        default:
            Toast.makeText(this.owner.owner.context, "网络异常", 0).show();
            return;
        }
    }
}
