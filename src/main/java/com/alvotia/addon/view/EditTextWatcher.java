/*
 * Empty beforeTextChanged and onTextChanged, so subclasses implement only afterTextChanged, which
 * stays abstract.
 */
package com.alvotia.addon.view;

import android.text.TextWatcher;

/**
 * 只关心afterTextChanged的TextWatcher
 */
public abstract class EditTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
