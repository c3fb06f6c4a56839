/*
 * Handler for WaitingDialogActivity's timeout: any message finishes the activity, and it first
 * posts the launch extras back to the caller when autoReturn is set.
 */
package com.alvotia.addon.activity;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler extends Handler {
    final WaitingDialogActivity activity;

    TimeoutHandler(WaitingDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.activity.autoReturn) {
            this.activity.sendCallbackAndFinish();
        }
        this.activity.finish();
    }
}
