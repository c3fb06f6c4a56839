/*
 * Opens the exchange item's use URL through CommonUtils.openUrl with the host context when the
 * link text in the detail dialog is clicked. The URL is read from the item at click time.
 */
package com.alvotia.addon.exchange;

import android.content.Context;
import android.view.View;

import com.alvotia.addon.data.CommonUtils;
import com.alvotia.addon.entity.ExchangeItemInfo;

class UseLinkClickListener implements View.OnClickListener {

    final DialogManager manager;
    final Context context;
    final ExchangeItemInfo item;

    UseLinkClickListener(DialogManager manager, Context context, ExchangeItemInfo item) {
        this.manager = manager;
        this.context = context;
        this.item  = item;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.openUrl(context, item.getUseUrl());
    }
}
