/*
 * Moves the guide dialog from its first step to its second by hiding the first image, showing the
 * second, showing firstButton and hiding secondButton. DialogManager passes the guide's second
 * button as firstButton and its first button as secondButton, so the clicked button disappears and
 * the other appears.
 */
package com.alvotia.addon.exchange;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

class GuideClickListener implements View.OnClickListener {

    final DialogManager manager;
    final ImageView guideImage1;
    final ImageView guideImage2;
    final Button firstButton;
    final Button secondButton;

    GuideClickListener(DialogManager manager, ImageView guideImage1, ImageView guideImage2, Button firstButton, Button secondButton) {
        this.manager = manager;
        this.guideImage1  = guideImage1;
        this.guideImage2 = guideImage2;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public void onClick(View view) {
        // INVISIBLE keeps each view's layout space.
        guideImage1.setVisibility(View.INVISIBLE);
        guideImage2.setVisibility(View.VISIBLE);
        firstButton.setVisibility(View.VISIBLE);
        secondButton.setVisibility(View.INVISIBLE);
    }
}
