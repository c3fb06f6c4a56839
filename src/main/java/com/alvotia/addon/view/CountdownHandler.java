package com.alvotia.addon.view;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

/**
 * 倒计时
 *
 */
class CountdownHandler extends Handler
{

    final BindAccountView owner;

    CountdownHandler(BindAccountView bindaccountview)
    {
        super();
        owner = bindaccountview;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        int countNum = message.what;
        owner.codeBtn.setText(String.format("%s秒重发", new Object[] {
            String.valueOf(message.what)
        }));
        // At zero, the timer is cancelled and both timer and handler are nulled, so the next
        // startCountdown can run again. The button is restored to its first state.
        if(countNum == 0)
        {
            owner.timer.cancel();
            owner.timer = null;
            owner.codeBtn.setEnabled(true);
            // This colour is replaced at once by the next line.
            owner.codeBtn.setTextColor(17);
            owner.codeBtn.setTextColor(Color.WHITE);
            owner.codeBtn.setText("发送验证码");
            owner.handler.removeCallbacksAndMessages(null);
            owner.handler = null;
        }
    }
}
