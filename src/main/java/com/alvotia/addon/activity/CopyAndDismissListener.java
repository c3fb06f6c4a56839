package com.alvotia.addon.activity;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.alvotia.addon.data.CommonUtils;

/**
 * Opens the content as a URL with the addon package context, then dismisses the dialog.
 */
class CopyAndDismissListener implements OnClickListener {
    final ConfirmExchangeActivity outer;
    final String content;
    final Dialog dialog;

    CopyAndDismissListener(ConfirmExchangeActivity outer, String content, Dialog dialog) {
        this.outer = outer;
        this.content = content;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.openUrl(outer.getPackageContext(), this.content);
        this.dialog.dismiss();
    }
}
