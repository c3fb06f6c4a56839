package com.alvotia.addon.adapter;

import com.alvotia.addon.view.OnValueListener;

/**
 * The floating tab bar above the list: 0 shows merchandise, 1 shows missions. The header's tab bar
 * is set to the same tab.
 */
class FloatingTabListener implements OnValueListener {

    final HomePageAdapter adapter;

    FloatingTabListener(HomePageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onValueChanged(int value) {
        adapter.showMerchandise = value == 0;
        // Keeps the header bar on the same tab; any value other than 0 means missions.
        adapter.tabGroup.setChecked(value);
        adapter.tabChangeListener.onDataChanged(adapter.showMerchandise);
    }
}
