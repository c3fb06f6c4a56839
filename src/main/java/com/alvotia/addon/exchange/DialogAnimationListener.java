package com.alvotia.addon.exchange;

import android.view.animation.Animation;

/**
 * Closes the guide dialog once its animation finishes.
 */
class DialogAnimationListener implements Animation.AnimationListener {
    final ExchangeDialog owner;

    DialogAnimationListener(ExchangeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Throws if guideDialog is null, so the animation must only run while that dialog exists.
        owner.guideDialog.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
