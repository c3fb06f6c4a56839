package com.alvotia.addon.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the screen from the failure dialog of the VirtualExchangeResultCallback it was created
 * with.
 */
class FailureFinishClickListener implements OnClickListener {
    final VirtualExchangeResultCallback callback;

    FailureFinishClickListener(VirtualExchangeResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Closes the whole confirm screen, not just the dialog.
        this.callback.activity.finish();
    }
}
