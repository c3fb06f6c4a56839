package com.alvotia.addon.view;

import android.view.View;

import com.alvotia.addon.data.CommonUtils;

/**
 * Opens the account site's phone password-reset page, using the dialog's context.
 */
class ForgetPwdClickListener
    implements android.view.View.OnClickListener
{

    final BindAccountView owner;

    ForgetPwdClickListener(BindAccountView bindaccountview)
    {
        super();
        owner = bindaccountview;
    }

    @Override
    public void onClick(View view)
    {
       CommonUtils.openUrl(owner.context, "http://m.privetix.com/mobile/password.php?action=phone");
    }
}
