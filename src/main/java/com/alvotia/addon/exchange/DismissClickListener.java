package com.alvotia.addon.exchange;

import android.view.View;

import com.alvotia.addon.callback.PurchaseCallback;

/**
 * Click handler that closes the purchase dialog, halts pending handler work, then continues the
 * purchase for the stored dialogId.
 */
class DismissClickListener implements View.OnClickListener {

    final long dialogId;
    final PurchaseHelper outer;

    DismissClickListener(PurchaseHelper n1, long l) {
        outer = n1;
        dialogId = l;
    }

    @Override
    public void onClick(View view) {
        outer.dialog.dismiss();
        // Stopped is set and queued callbacks are cleared before purchase runs, so no delayed
        // message fires after the user has dismissed.
        outer.stopped = true;
        if (outer.handler != null) {
            outer.handler.removeCallbacksAndMessages(null);
        }
        // Passes a null callback with false; whatever result purchase produces gets no listener
        // here.
        outer.purchase(dialogId, (PurchaseCallback) null, false);
    }
}
