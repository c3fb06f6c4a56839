package com.alvotia.addon.exchange;

import android.view.animation.Animation;

/**
 * Closes the bound tip dialog once its fade animation finishes.
 */
class DialogAnimationListener implements Animation.AnimationListener {
    final ExchangeDialog exchangeDialog;

    DialogAnimationListener(ExchangeDialog exchangeDialog) {
        this.exchangeDialog = exchangeDialog;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Throws if tipDialog is null, so the animation must only run while that dialog exists.
        exchangeDialog.tipDialog.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
