/*
 * Forwards a click on a row's right item to the adapter's merchandise click listener, logging the
 * item first; the listener is read at click time, and when it is null the click does nothing.
 */
package com.alvotia.addon.adapter;

import android.view.View;

import com.alvotia.addon.data.Logger;
import com.alvotia.addon.entity.MerchandiseInfo;

class RightItemClickListener implements View.OnClickListener {

    final HomePageAdapter adapter;
    final MerchandiseInfo info;

    RightItemClickListener(HomePageAdapter adapter, MerchandiseInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        if (adapter.merchandiseClickListener != null) {
            Logger.info("HomePageAdapter", "mMerchandiseInfo1:" + info.toString());
            adapter.merchandiseClickListener.onMerchandiseClick(info);
        }
    }
}
