/*
 * Runs on the Timer's own thread each second and sends the current countdown to the handler, then
 * decrements it; the first run sends 60.
 */
package com.alvotia.addon.view;

import java.util.TimerTask;

class CountdownTask extends TimerTask
{

    final BindAccountView bindView;

    CountdownTask(BindAccountView bindView)
    {
        super();
        this.bindView = bindView;
    }

    @Override
    public void run()
    {
        bindView.handler.sendEmptyMessage(bindView.countdown);
        bindView.countdown --;
    }
}
