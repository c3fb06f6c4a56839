package com.alvotia.addon.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one merchandise row: a left and a right cell.
 */
class StoreItemHolder {

    /**
     * Both cells of a row share this one holder, and the touch listeners pick left or right images
     * from it.
     */
    View leftContainer;
    ImageView leftImage;
    ImageView leftFlag;
    TextView leftName;
    TextView leftPrice;
    View rightContainer;
    ImageView rightImage;
    ImageView rightFlag;
    TextView rightName;
    TextView rightPrice;
    final HomePageAdapter adapter;

    StoreItemHolder(HomePageAdapter adapter) {
        this.adapter = adapter;
    }
}
