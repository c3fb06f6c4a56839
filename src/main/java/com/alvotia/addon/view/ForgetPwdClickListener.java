/*
 * Opens a fixed password-recovery web page through CommonUtils.openUrl, using the bind view's
 * context, when the forgot-password button is tapped.
 */
package com.alvotia.addon.view;

import android.view.View;

import com.alvotia.addon.data.CommonUtils;

class ForgetPwdClickListener
    implements View.OnClickListener
{

    final BindAccountView bindView;

    ForgetPwdClickListener(BindAccountView bindView)
    {
        super();
        this.bindView = bindView;
    }

    @Override
    public void onClick(View view)
    {
       CommonUtils.openUrl(bindView.context, "http://m.privetix.com/mobile/password.php?action=phone");
    }
}
