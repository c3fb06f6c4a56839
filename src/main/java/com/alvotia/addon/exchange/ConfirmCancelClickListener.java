/*
 * Confirm-button listener for the single-message, two-button dialog: a click cancels the dialog,
 * then calls onConfirm when the callback isn't null, so the callback runs after the dialog is
 * gone.
 */
package com.alvotia.addon.exchange;

import android.app.Dialog;
import android.view.View;

class ConfirmCancelClickListener implements View.OnClickListener {

    final DialogManager manager;
    final Dialog dialog;
    final ConfirmCallback callback;

    ConfirmCancelClickListener(DialogManager manager, Dialog dialog, ConfirmCallback callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.callback  = callback;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
