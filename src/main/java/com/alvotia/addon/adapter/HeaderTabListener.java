package com.alvotia.addon.adapter;

import com.alvotia.addon.view.OnValueListener;

/**
 * The tab bar in the list header: 0 shows merchandise, 1 shows missions. The floating tab bar is
 * set to the same tab.
 */
class HeaderTabListener implements OnValueListener {

    final HomePageAdapter adapter;

    HeaderTabListener(HomePageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onValueChanged(int value) {
        adapter.showMerchandise = value == 0;
        // Keeps the floating bar on the same tab; any value other than 0 means missions.
        adapter.secondTabGroup.setChecked(value);
        adapter.tabChangeListener.onDataChanged(adapter.showMerchandise);
    }
}
