package com.alvotia.addon.adapter;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * Darkens the right cell's image while it is pressed; the touch goes on to the click listener.
 */
class RightItemTouchListener implements View.OnTouchListener {

    final HomePageAdapter adapter;
    final StoreItemHolder holder;

    RightItemTouchListener(HomePageAdapter adapter, StoreItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            holder.rightImage.setColorFilter(Color.argb(80, 0, 0, 0));
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            holder.rightImage.clearColorFilter();
            break;
        }
        return false;
    }
}
