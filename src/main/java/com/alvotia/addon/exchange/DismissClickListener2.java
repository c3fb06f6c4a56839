package com.alvotia.addon.exchange;

import android.view.View;

import com.alvotia.addon.callback.ResultCallback;

/**
 * Click handler for the dismiss button; what happens next depends on whether a guide dialog was
 * shown.
 */
class DismissClickListener2 implements View.OnClickListener {
    final ResultCallback callback;
    final ExchangeDialog owner;
    final long productId;

    DismissClickListener2(ExchangeDialog owner, ResultCallback callback, long productId) {
        this.owner = owner;
        this.callback = callback;
        this.productId = productId;
    }

    @Override
    public void onClick(View v) {
        // When a guide dialog exists, closing continues the exchange with empty extra data instead
        // of cancelling it.
        if (owner.guideDialog != null) {
            this.owner.dialogManager.dismiss();
            this.owner.exchangeProduct(this.productId, "", null, false, false);
            return;
        }
        this.owner.dialogManager.dismiss();
        if (this.callback != null) {
            // -234 is the code sent to the caller when the user closes the dialog without
            // exchanging.
            this.callback.onResult(-234, null);
        }
    }
}
