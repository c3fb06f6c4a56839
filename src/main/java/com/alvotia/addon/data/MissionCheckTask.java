/*
 * Runnable that, when run, calls checkAndStartMissions on the stored manager with the stored
 * context, so the check can be posted or scheduled.
 */
package com.alvotia.addon.data;

import android.content.Context;

/**
 * 执行任务检查的Runnable
 */
class MissionCheckTask implements Runnable {

    final UserInfoManager manager;
    final Context context;

    MissionCheckTask(UserInfoManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.checkAndStartMissions(context);
    }

}
