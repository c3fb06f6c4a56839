/*
 * Dismiss listener that finishes the held ConfirmExchangeActivity whenever its dialog is
 * dismissed, whether by a button, a cancel or code.
 */
package com.alvotia.addon.activity;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final ConfirmExchangeActivity activity;

    FinishOnDismissListener(ConfirmExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }
}
