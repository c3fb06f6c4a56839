/*
 * Cancel-button listener for the array-built two-message dialog: it cancels the dialog and runs no
 * callback, so only the confirm button reports back.
 */
package com.alvotia.addon.exchange;

import android.app.Dialog;
import android.view.View;

class DismissOnCancelClickListener implements View.OnClickListener {

    final DialogManager manager;
    final Dialog dialog;

    DismissOnCancelClickListener(DialogManager manager, Dialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }

}
