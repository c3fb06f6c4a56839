/*
 * Forwards a tap on the flag image to its owning FlagEditText, which then empties the input text.
 */
package com.alvotia.addon.view;

import android.view.View;

class FlagClickListener implements View.OnClickListener {
    final FlagEditText flagEditText;

    FlagClickListener(FlagEditText flagEditText) {
        this.flagEditText = flagEditText;
    }

    @Override
    public void onClick(View view) {
        this.flagEditText.clearText();
    }
}
