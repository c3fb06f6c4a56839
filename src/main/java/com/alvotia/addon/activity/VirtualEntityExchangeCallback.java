/*
 * Receives product details for ConfirmExchangeActivity. When status is 0, it logs the user and
 * product and shows the product description in the activity's descView. A null description leaves
 * the view unchanged, and any other status is ignored.
 */
package com.alvotia.addon.activity;

import android.view.View;

import com.alvotia.addon.data.Logger;
import com.alvotia.addon.data.ProductInfoCallback;
import com.alvotia.addon.entity.Product;
import com.alvotia.addon.entity.User;

class VirtualEntityExchangeCallback implements ProductInfoCallback {
    final ConfirmExchangeActivity activity;

    VirtualEntityExchangeCallback(ConfirmExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int status, User user, Product product) {
        if (status == 0) {
            // With status 0, user must be non-null, because its toString is called while logging.
            Logger.info("ConfirmVirtualEntityExchangeActivity", "status:" + status + ",user:" + user.toString() + ",product:" + product);
            String desc = product.getDesc();

            Logger.info("ConfirmVirtualEntityExchangeActivity", "desc:" + desc);
            if (desc != null) {
                this.activity.descView.setVisibility(View.VISIBLE);
                this.activity.descView.setText(desc);
            }
        }
    }
}
