/*
 * Click listener that dismisses the Dialog given at construction, whichever view was clicked, so
 * several buttons of one dialog can share it.
 */
package com.alvotia.addon.activity;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DismissDialogListener implements OnClickListener {
    final ConfirmExchangeActivity activity;
    final Dialog dialog;

    DismissDialogListener(ConfirmExchangeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
