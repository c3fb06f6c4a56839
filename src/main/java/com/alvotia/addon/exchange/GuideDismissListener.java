/*
 * Ends the full-screen guide by cancelling its dialog when the guide's second button is clicked.
 */
package com.alvotia.addon.exchange;

import android.app.Dialog;
import android.view.View;

class GuideDismissListener implements View.OnClickListener {

    final DialogManager manager;
    final Dialog dialog;

    GuideDismissListener(DialogManager manager, Dialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
