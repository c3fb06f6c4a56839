/*
 * Watches the phone field after each edit. When the text is not a phone number by
 * CommonUtils.isPhoneNumber, it empties the bid field and makes it editable; a valid number leaves
 * the bid field as it is.
 */
package com.alvotia.addon.view;

import android.text.Editable;

import com.alvotia.addon.data.CommonUtils;

class PhoneTextWatcher extends EditTextWatcher {

    final BindAccountView bindView;

    PhoneTextWatcher(BindAccountView bindView)
    {
        super();
        this.bindView = bindView;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        if(!CommonUtils.isPhoneNumber(bindView.phoneEt.getStringText()) )
        {
            bindView.bidEt.clearText();
            bindView.bidEt.setEditable(true); //是否可编辑
        }
    }
}
