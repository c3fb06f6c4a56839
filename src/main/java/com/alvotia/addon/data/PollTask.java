package com.alvotia.addon.data;

import android.content.Context;

import com.alvotia.addon.database.DatabaseManager;

import java.util.HashMap;
import java.util.TimerTask;

/**
 * Counts played time in fixed 5-second steps; it assumes the timer fires every 5000 ms, since the
 * real elapsed time is never measured.
 */
class PollTask extends TimerTask {

    final UserInfoManager manager;
    final long startMs;
    final long durationMs;
    final Context context;
    final HashMap params;
    long elapsedMs;

    PollTask(UserInfoManager manager, Context context, long startMs, long durationMs, HashMap params) {
        this.manager = manager;
        this.elapsedMs = 0;
        this.context = context;
        this.startMs = startMs;
        this.durationMs = durationMs;
        this.params = params;
    }

    @Override
    public void run() {
        DatabaseManager db = DatabaseManager.getInstance(context);
        // The database total grows by the same 5000 ms as elapsedMs, so the two stay equal for the
        // run of this task.
        db.addTime(5 * 1000);
        elapsedMs += 5 * 1000;
        // startMs is time already counted before this task began. For example, with startMs 20000
        // and durationMs 30000 the mission finishes on the second run.
        if (startMs + elapsedMs >= durationMs) {
            // Cancels the manager's whole timer before finishing the mission with a delay of 0, so
            // this task does not fire again.
            manager.timer.cancel();
            manager.finishMission(0L, context, params);
        }
    }

}
