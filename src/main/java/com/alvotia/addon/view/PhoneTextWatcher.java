package com.alvotia.addon.view;

import android.text.Editable;

import com.alvotia.addon.data.CommonUtils;

/**
 * Whenever the phone text is not a valid number, this clears the id field and makes it editable
 * again.
 */
class PhoneTextWatcher extends EditTextWatcher {

    final BindAccountView owner;

    PhoneTextWatcher(BindAccountView bindaccountview)
    {
        super();
        owner = bindaccountview;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        if(!CommonUtils.isPhoneNumber(owner.phoneEt.getStringText()) )
        {
            owner.bidEt.clearText();
            owner.bidEt.setEditable(true); //是否可编辑
        }
    }
}
