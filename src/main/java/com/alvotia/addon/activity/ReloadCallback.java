package com.alvotia.addon.activity;

import com.alvotia.addon.exchange.ConfirmCallback;

/**
 * On confirm, runs the exchange submission again on the outer activity.
 */
class ReloadCallback implements ConfirmCallback {
    final ConfirmExchangeActivity outer;

    ReloadCallback(ConfirmExchangeActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onConfirm() {
        this.outer.submitExchange();
    }
}
