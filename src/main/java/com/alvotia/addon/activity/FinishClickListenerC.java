package com.alvotia.addon.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Finishes the activity held by the ExchangeResultCallback2 this listener was created with.
 */
class FinishClickListenerC implements OnClickListener {
    final ExchangeResultCallback2 activity;

    FinishClickListenerC(ExchangeResultCallback2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.activity.finish();
    }
}
