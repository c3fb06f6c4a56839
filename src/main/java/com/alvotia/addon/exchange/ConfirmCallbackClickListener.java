/*
 * Confirm-button listener for the two-message, two-button dialog built from an array: it cancels
 * the dialog first, then runs the confirm callback if one was given. A null callback just closes
 * the dialog.
 */
package com.alvotia.addon.exchange;

import android.app.Dialog;
import android.view.View;

class ConfirmCallbackClickListener implements View.OnClickListener {

    final DialogManager manager;
    final Dialog dialog;
    final ConfirmCallback callback;

    ConfirmCallbackClickListener(DialogManager manager, Dialog dialog, ConfirmCallback callback) {
        this.manager  = manager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
