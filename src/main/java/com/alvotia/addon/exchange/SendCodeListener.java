package com.alvotia.addon.exchange;

import android.text.TextUtils;
import android.widget.Toast;

import com.alvotia.addon.callback.ResultCallback;

/**
 * Callback for sending the verification code; on success the returned ID is shown in the form and locked.
 */
class SendCodeListener implements ResultCallback {
    final ExchangeDialog exchangeDialog;
    final String phone;

    SendCodeListener(ExchangeDialog exchangeDialog, String phone) {
        this.exchangeDialog = exchangeDialog;
        this.phone = phone;
    }

    @Override
    public void onResult(int resultCode, String result) {
        switch (resultCode) {
        case -1:
            // -1 hands failure for this phone to the dialog, which decides what to show.
            this.exchangeDialog.onCodeSendFailed(this.phone);
            return;
        case 0:
            // An empty result leaves the ID field as it is, but onCodeSent is still called.
            if (!TextUtils.isEmpty(result)) {
                this.exchangeDialog.bidForm.getBidEt().setEditable(false);
                this.exchangeDialog.bidForm.setBid(result);
            }
            // Called with result as received, even when it is null or empty.
            this.exchangeDialog.onCodeSent(this.phone, result);
            return;
        // Only this branch hides the loading indicator here; the -1 and 0 branches leave it to
        // onCodeSendFailed and onCodeSent.
        default:
            this.exchangeDialog.hideLoading();
            // Every code other than -1 and 0 ends here with the generic network message.
            Toast.makeText(this.exchangeDialog.context, "网络异常", Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
