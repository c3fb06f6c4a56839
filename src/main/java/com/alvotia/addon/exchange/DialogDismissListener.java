/*
 * Closes the exchange detail dialog when its close button is clicked. It uses dismiss, so no
 * cancel listener on that dialog is triggered.
 */
package com.alvotia.addon.exchange;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final DialogManager manager;
    final Dialog dialog;

    DialogDismissListener(DialogManager manager, Dialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
