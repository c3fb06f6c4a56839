/*
 * Listener for the one-button dialog's button: it cancels the dialog, then runs the optional
 * confirm callback. Because cancel is used rather than dismiss, any cancel listener set on that
 * dialog fires too.
 */
package com.alvotia.addon.exchange;

import android.app.Dialog;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final DialogManager manager;
    final Dialog dialog;
    final ConfirmCallback callback;

    ConfirmClickListener(DialogManager dialogManager, Dialog dialog, ConfirmCallback callback) {
        this.manager = dialogManager;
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
