/*
 * Shows the password field while the bid field holds any text and hides it (GONE, no space kept)
 * when the field is empty.
 */
package com.alvotia.addon.view;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

class BidTextWatcher extends EditTextWatcher
{

    final BindAccountView bindView;

    BidTextWatcher(BindAccountView bindView)
    {
        super();
        this.bindView = bindView;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    	// Reads the field's current text rather than the editable argument, so the result depends
    	// only on what bidEt holds now.
    	if(!TextUtils.isEmpty(bindView.bidEt.getStringText()))
    		bindView.pwdEt.setVisibility(View.VISIBLE);
    	else
    		bindView.pwdEt.setVisibility(View.GONE);

    }
}
