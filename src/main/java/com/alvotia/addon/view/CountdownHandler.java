/*
 * Runs each countdown tick on the handler's thread: message.what is the seconds left, and the send
 * button's label shows it.
 */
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

    final BindAccountView bindView;

    CountdownHandler(BindAccountView bindView)
    {
        super();
        this.bindView = bindView;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        int countNum = message.what;
        bindView.codeBtn.setText(String.format("%s秒重发", String.valueOf(message.what)));
        // At zero the timer is cancelled and both timer and handler are set to null, so
        // startCountdown can run again; queued messages are dropped first.
        if(countNum == 0)
        {
            bindView.timer.cancel();
            bindView.timer = null;
            bindView.codeBtn.setEnabled(true);
            bindView.codeBtn.setTextColor(17);
            bindView.codeBtn.setTextColor(Color.WHITE);
            bindView.codeBtn.setText("发送验证码");
            bindView.handler.removeCallbacksAndMessages(null);
            bindView.handler = null;
        }
    }
}
