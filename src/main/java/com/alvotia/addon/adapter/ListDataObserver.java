/*
 * Watches the mission list and refreshes the home adapter on any change or invalidation, but only
 * while the adapter is showing missions rather than merchandise.
 */
package com.alvotia.addon.adapter;

import android.database.DataSetObserver;

class ListDataObserver extends DataSetObserver {

    final HomePageAdapter adapter;

    ListDataObserver(HomePageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        if (!adapter.showMerchandise)
            adapter.notifyDataSetChanged();
    }


    @Override
    public void onInvalidated() {
        if (!adapter.showMerchandise)
            adapter.notifyDataSetChanged();
    }
}
