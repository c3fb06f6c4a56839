/*
 * Watches the merchandise list and refreshes the home adapter on any change or invalidation, but
 * only while the adapter is in merchandise mode.
 */
package com.alvotia.addon.adapter;

import android.database.DataSetObserver;

class GridDataObserver extends DataSetObserver {

    final HomePageAdapter adapter;

    GridDataObserver(HomePageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        if (adapter.showMerchandise)
            adapter.notifyDataSetChanged();
    }


    @Override
    public void onInvalidated() {
        if (adapter.showMerchandise)
            adapter.notifyDataSetChanged();
    }
}
