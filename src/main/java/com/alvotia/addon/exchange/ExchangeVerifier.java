package com.alvotia.addon.exchange;

import android.content.Context;

/**
 * 向服务器核对手机收到的验证码，结果交给VerifyCodeListener
 */
class ExchangeVerifier {

    final ExchangeDialog owner;
    final Context context;
    final long productId;

    ExchangeVerifier(ExchangeDialog owner, Context context, long productId) {
        this.owner = owner;
        this.context = context;
        this.productId = productId;
    }

    void verify(String mobile, String code) {
        owner.post("verify.html", ExchangeDialog.params("mobile", mobile, "code", code),
                new VerifyCodeListener(this, mobile, code));
    }
}
