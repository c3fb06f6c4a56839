/*
 * Dims the left cell's image while a finger is down on it and restores it on release or cancel. It
 * does not consume the touch, so the cell's click handling still runs.
 */
package com.alvotia.addon.adapter;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Darkens the left cell's image while it is pressed; the touch goes on to the click listener.
 */
class LeftItemTouchListener implements View.OnTouchListener {

    final HomePageAdapter adapter;
    final StoreItemHolder holder;

    LeftItemTouchListener(HomePageAdapter adapter, StoreItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * The only point that differs between cells; RightItemTouchListener overrides it to return the
     * right image.
     */
    ImageView image() {
        return holder.leftImage;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // An alpha of 80 out of 255 lays roughly a third-strength black tint over the image.
            image().setColorFilter(Color.argb(80, 0, 0, 0));
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            image().clearColorFilter();
            break;
        }
        // Returning false leaves the event unconsumed, so the view's click listener still fires.
        return false;
    }
}
