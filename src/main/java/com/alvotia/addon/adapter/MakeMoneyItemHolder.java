/*
 * Caches the three views of one mission row so that a reused row needs no new view lookups.
 */
package com.alvotia.addon.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one mission row.
 */
class MakeMoneyItemHolder {

    ImageView doneFlag;
    TextView titleView;
    TextView rewardView;
    final HomePageAdapter adapter;

    MakeMoneyItemHolder(HomePageAdapter adapter) {
        this.adapter = adapter;
    }
}
