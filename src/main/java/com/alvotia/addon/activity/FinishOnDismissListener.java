package com.alvotia.addon.activity;

import android.content.DialogInterface;

/**
 * Closing the dialog in any way also finishes the outer activity.
 */
class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final ConfirmExchangeActivity outer;

    FinishOnDismissListener(ConfirmExchangeActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.outer.finish();
    }
}
