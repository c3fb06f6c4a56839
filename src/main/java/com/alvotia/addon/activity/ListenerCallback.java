/*
 * Adapts a View click listener to ConfirmCallback: confirming calls the listener's onClick with a
 * null view, so that listener must not depend on its argument.
 */
package com.alvotia.addon.activity;

import android.view.View.OnClickListener;

import com.alvotia.addon.exchange.ConfirmCallback;

class ListenerCallback implements ConfirmCallback {
    final ConfirmExchangeActivity activity;
    final OnClickListener listener;

    ListenerCallback(ConfirmExchangeActivity activity, OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        this.listener.onClick(null);
    }
}
