package com.alvotia.addon.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Finishes the activity held by the ExchangeResultCallback2 this listener was created with.
 */
class FinishClickListenerB implements OnClickListener {
    final ExchangeResultCallback2 activity;

    FinishClickListenerB(ExchangeResultCallback2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.activity.finish();
    }
}
