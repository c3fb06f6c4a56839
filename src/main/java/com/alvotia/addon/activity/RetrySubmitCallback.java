/*
 * ConfirmCallback that calls submitExchange on the held ConfirmExchangeActivity when confirmed,
 * letting a confirm dialog start a new submission.
 */
package com.alvotia.addon.activity;

import com.alvotia.addon.exchange.ConfirmCallback;

class RetrySubmitCallback implements ConfirmCallback {
    final ConfirmExchangeActivity activity;

    RetrySubmitCallback(ConfirmExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.submitExchange();
    }
}
