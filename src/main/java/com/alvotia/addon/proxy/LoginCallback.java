/*
 * Continues a client request after a login attempt: codes -1 and -3 post a response event for the
 * client id with result type 3, result code 1 and a please-log-in message, code 1 passes the saved
 * bundle on to ProxyApi.checkPhoneBindAndPay, and any other code does nothing.
 */
package com.alvotia.addon.proxy;

import android.os.Bundle;

import com.privetix.addonsdk.api.PrivetixBus;
import com.alvotia.addon.common.LoginResultListener;

import net.qualeren.jointops.protocols.ResponInvokeEvent;

final class LoginCallback implements LoginResultListener {
    LoginCallback(long clientId, Bundle bundle) {
        this.clientId = clientId;
        this.bundle = bundle;
    }

    @Override
    public void onLoginResult(int code) {
        if (code == -1 || code == -3) {
            Bundle data = new Bundle();
            data.putInt("result_type", 3);
            data.putInt("result_code", 1);
            data.putString("result_data", "请先登录");
            PrivetixBus.post(new ResponInvokeEvent("", String.valueOf(this.clientId), data));
            return;
        }
        if (code == 1) {
            ProxyApi.checkPhoneBindAndPay(this.clientId, this.bundle);
        }
    }

    final Bundle bundle;
    final long clientId;
}
