/*
 * Handles the result of the phone-bind check that precedes payment: result 0 opens the pay screen
 * for the stored client id and bundle, and any non-empty message is shown as a short toast whether
 * or not payment goes ahead.
 */
package com.alvotia.addon.proxy;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

final class PayResultCallback implements com.alvotia.addon.callback.ResultCallback {
    PayResultCallback(long paramLong, Bundle paramBundle) {
        this.clientId = paramLong;
        this.bundle = paramBundle;
    }

    @Override
    public void onResult(int paramInt, String paramString) {
        if (paramInt == 0) {
            ProxyApi.launchPayActivity(this.clientId, this.bundle);
        }
        if (!TextUtils.isEmpty(paramString)) {
            Toast.makeText(com.alvotia.addon.proxy.ProxyApi.getContext(), paramString,
                    Toast.LENGTH_SHORT).show();
        }
    }

    final Bundle bundle;
    final long clientId;
}
