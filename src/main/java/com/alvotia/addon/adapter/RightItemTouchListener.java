package com.alvotia.addon.adapter;

import android.widget.ImageView;

/**
 * Darkens the right cell's image while it is pressed; the touch goes on to the click listener.
 */
class RightItemTouchListener extends LeftItemTouchListener {

    RightItemTouchListener(HomePageAdapter adapter, StoreItemHolder holder) {
        super(adapter, holder);
    }

    @Override
    ImageView image() {
        return holder.rightImage;
    }
}
