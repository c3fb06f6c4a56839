/*
 * Handles the result of checking a verification code during an exchange. It hides the loading
 * indicator first in every case, then either shows a toast or continues the exchange through the
 * dialog held by the verifier.
 */
package com.alvotia.addon.exchange;

import android.text.TextUtils;
import android.widget.Toast;

import com.alvotia.addon.common.AppConfig;
import com.alvotia.addon.callback.ResultCallback;

class VerifyCodeListener implements ResultCallback {
    final String mobile;
    final String bindCode;
    final ExchangeVerifier verifier;

    VerifyCodeListener(ExchangeVerifier verifier, String mobile, String bindCode) {
        this.verifier = verifier;
        this.mobile = mobile;
        this.bindCode = bindCode;
    }

    @Override
    public void onResult(int resultCode, String result) {
        this.verifier.exchangeDialog.hideLoading();
        // -1 means the code was rejected and 0 means it passed; any other value is reported as a
        // network problem.
        switch (resultCode) {
        case -1:
            Toast.makeText(this.verifier.exchangeDialog.context, "验证码不正确", Toast.LENGTH_SHORT).show();
            return;
        case 0:
            String bid = this.verifier.exchangeDialog.bidForm.getBid();
            // With an empty bid, the exchange goes through bindPhoneAndExchange using the stored
            // mobile and bindCode. With a bid, the form's password must be non-empty before
            // exchangeWithBid runs with BindType.BID.
            if (TextUtils.isEmpty(bid)) {
                this.verifier.exchangeDialog.bindPhoneAndExchange(this.verifier.context, this.verifier.productId, this.mobile, this.bindCode, false);
                return;
            } else {
                String pwd = this.verifier.exchangeDialog.bidForm.getPwd();
                if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(this.verifier.exchangeDialog.context, "请输入绑定爱拍号的密码", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    this.verifier.exchangeDialog.exchangeWithBid(this.verifier.context, this.verifier.productId, AppConfig.BindType.BID, bid, pwd);
                    return;
                }
            }
        default:
            Toast.makeText(this.verifier.exchangeDialog.context, "网络异常", Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
