package com.alvotia.addon.exchange;

import android.view.View;

import com.alvotia.addon.callback.ResultCallback;

/**
 * Click handler for the bind dialog's close button; what happens next depends on whether the
 * bound tip was shown.
 */
class BindCloseClickListener implements View.OnClickListener {
    final ResultCallback callback;
    final ExchangeDialog exchangeDialog;
    final long productId;

    BindCloseClickListener(ExchangeDialog exchangeDialog, ResultCallback callback, long productId) {
        this.exchangeDialog = exchangeDialog;
        this.callback = callback;
        this.productId = productId;
    }

    @Override
    public void onClick(View v) {
        // When the tip dialog exists, closing continues the exchange with empty extra data instead
        // of cancelling it.
        if (exchangeDialog.tipDialog != null) {
            this.exchangeDialog.bindDialog.dismiss();
            // No callback is passed, so the caller hears nothing. With bound and showTip false,
            // the phone flag is left as it was and no second tip is shown.
            this.exchangeDialog.exchangeProduct(this.productId, "", null, false, false);
            return;
        }
        this.exchangeDialog.bindDialog.dismiss();
        if (this.callback != null) {
            // -234 is the code sent to the caller when the user closes the dialog without
            // exchanging.
            this.callback.onResult(-234, null);
        }
    }
}
