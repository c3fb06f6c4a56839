package com.alvotia.addon.proxy;

import android.os.Bundle;

import com.privetix.addonsdk.api.PrivetixBus;
import com.alvotia.addon.common.LoginResultListener;

import net.qualeren.jointops.protocols.ResponInvokeEvent;

/**
 * Resumes a payment request that was held up by login.
 */
final class LoginCallback implements LoginResultListener {
    LoginCallback(long paramLong, Bundle paramBundle) {
        this.clientId = paramLong;
        this.bundle = paramBundle;
    }

    @Override
    public void onLoginResult(int paramInt) {
        // -1 and -3 are both reported to the caller as "please log in first". Any code other than
        // these and 1 sends no reply at all.
        if (paramInt == -1 || paramInt == -3) {
            Bundle localBundle = new Bundle();
            localBundle.putInt("result_type", 3);
            localBundle.putInt("result_code", 1);
            localBundle.putString("result_data", "请先登录");
            PrivetixBus.post(new ResponInvokeEvent("", String.valueOf(this.clientId), localBundle));
            return;
        }
        if (paramInt == 1) {
            ProxyApi.checkPhoneBindAndPay(this.clientId, this.bundle);
        }
    }

    final Bundle bundle;
    final long clientId;
}
