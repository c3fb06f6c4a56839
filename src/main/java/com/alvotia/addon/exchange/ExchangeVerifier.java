/*
 * Sends the typed phone number and code to the verify endpoint through the dialog's post helper.
 */
package com.alvotia.addon.exchange;

import android.content.Context;

/**
 * 向服务器核对手机收到的验证码，结果交给VerifyCodeListener
 */
class ExchangeVerifier {

    final ExchangeDialog exchangeDialog;
    final Context context;
    final long productId;

    ExchangeVerifier(ExchangeDialog exchangeDialog, Context context, long productId) {
        this.exchangeDialog = exchangeDialog;
        this.context = context;
        this.productId = productId;
    }

    void verify(String mobile, String code) {
        // VerifyCodeListener is given this verifier, so it can reach the dialog, context and
        // productId held here.
        exchangeDialog.post("verify.html", ExchangeDialog.params("mobile", mobile, "code", code),
                new VerifyCodeListener(this, mobile, code));
    }
}
