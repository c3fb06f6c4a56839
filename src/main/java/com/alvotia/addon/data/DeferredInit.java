package com.alvotia.addon.data;

import android.content.Context;

/**
 * 执行任务检查的Runnable
 */
class DeferredInit implements Runnable {

    final UserInfoManager owner;
    final Context context;

    DeferredInit(UserInfoManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        owner.checkAndStartMissions(context);
    }

}
