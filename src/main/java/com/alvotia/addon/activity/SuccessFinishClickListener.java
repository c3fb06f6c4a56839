package com.alvotia.addon.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the screen from the success dialog of the VirtualExchangeResultCallback it was created
 * with.
 */
class SuccessFinishClickListener implements OnClickListener {
    final VirtualExchangeResultCallback callback;

    SuccessFinishClickListener(VirtualExchangeResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Closes the whole confirm screen, not just the dialog.
        this.callback.activity.finish();
    }
}
