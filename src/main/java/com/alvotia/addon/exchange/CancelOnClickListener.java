/*
 * Click listener that cancels its dialog on any click and runs no callback, so the two-button
 * dialog's cancel button only closes it.
 */
package com.alvotia.addon.exchange;

import android.app.Dialog;
import android.view.View;

class CancelOnClickListener implements View.OnClickListener {

    final DialogManager manager;
    final Dialog dialog;

    CancelOnClickListener(DialogManager manager, Dialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
