/*
 * Click listener that opens the stored content string as a link through CommonUtils.openUrl, using
 * the activity's package context. It then dismisses the dialog, so the link is opened before the
 * dismiss.
 */
package com.alvotia.addon.activity;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.alvotia.addon.data.CommonUtils;

class OpenLinkAndDismissListener implements OnClickListener {
    final ConfirmExchangeActivity activity;
    final String content;
    final Dialog dialog;

    OpenLinkAndDismissListener(ConfirmExchangeActivity activity, String content, Dialog dialog) {
        this.activity = activity;
        this.content = content;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.openUrl(activity.getPackageContext(), this.content);
        this.dialog.dismiss();
    }
}
