package com.alvotia.addon.view;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

/**
 * Shows the password field only while the id field has text, and hides it as soon as that field is
 * empty.
 */
class CodeTextWatcher extends EditTextWatcher
{

    final BindAccountView owner;

    CodeTextWatcher(BindAccountView bindaccountview)
    {
        super();
        owner = bindaccountview;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    	if(!TextUtils.isEmpty(owner.bidEt.getStringText()))
    		owner.pwdEt.setVisibility(View.VISIBLE);
    	else
    		owner.pwdEt.setVisibility(View.GONE);

    }
}
