package com.alvotia.addon.exchange;

import android.text.TextUtils;
import android.widget.Toast;

import com.alvotia.addon.callback.ResultCallback;

/**
 * Callback for binding a phone; on success the returned ID is shown in the form and locked.
 */
class BidBindListener implements ResultCallback {
    final ExchangeDialog owner;
    final String phone;

    BidBindListener(ExchangeDialog owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public void onResult(int resultCode, String result) {
        switch (resultCode) {
        case -1:
            this.owner.onBindFailed(this.phone);
            return;
        case 0:
            // An empty result leaves the ID field as it is, but onBindSuccess is still called.
            if (!TextUtils.isEmpty(result)) {
                this.owner.bidForm.getBidEt().setEditable(false);
                this.owner.bidForm.setBid(result);
            }
            this.owner.onBindSuccess(this.phone, result);
            return;
        // Only this branch hides the loading indicator here; the -1 and 0 branches leave it to
        // onBindFailed and onBindSuccess.
        default:
            this.owner.hideLoading();
            Toast.makeText(this.owner.context, "网络异常", 0).show();
            return;
        }
    }
}
