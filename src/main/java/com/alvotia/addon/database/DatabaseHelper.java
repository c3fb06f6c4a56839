/*
 * Creates mvp.db at schema version 1 with a mission table m_info and a status table m_status, and
 * seeds m_status with one row when it is empty. The seed row zeroes the counters, records the
 * install time in epoch milliseconds and stores a fixed md5 string. It also stores the
 * milliseconds from now to the next local midnight as next_day. onUpgrade does nothing, so a
 * version change leaves the tables as they are.
 */
package com.alvotia.addon.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "mvp.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS m_info(_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, title TEXT, type TEXT, condition TEXT, awards TEXT, desc TEXT, awardName TEXT, completed TEXT)");
        // DatabaseManager treats m_status as a single row and updates it with no where clause.
        db.execSQL("CREATE TABLE IF NOT EXISTS m_status(_id INTEGER PRIMARY KEY AUTOINCREMENT, time TEXT, charge TEXT, last_launch TEXT, game_status TEXT, install_time TEXT,next_day TEXT,md5 TEXT)");

        Cursor cursor = db.query("m_status", new String[] { "_id" }, null, null, null, null, null);

        // Only an empty m_status is seeded, which keeps it to one row.
        if (!cursor.moveToNext()) {
            long installTime = System.currentTimeMillis();
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            Date curDate = new Date();
            String installTimeHHmm = formatter.format(curDate);
            String[] array = installTimeHHmm.split(":");
            // Example: at 10:15, 23 - 10 = 13 hours and 60 - 15 = 45 minutes give 13*3,600,000 +
            // 45*60,000 = 49,500,000 ms until midnight. Seconds are ignored. The largest result,
            // at 00:00, is 86,400,000, which fits in int before widening to long.
            int hoursToMidnight = 23 - Integer.parseInt(array[0]);
            int minutesToMidnight = 60 - Integer.parseInt(array[1]);
            //下一次0点的时间（单位毫秒）
            long delayTime = hoursToMidnight * 60 * 60 * 1000 + minutesToMidnight * 60 * 1000;
            ContentValues values = new ContentValues();
            values.put("time", "0");
            values.put("charge", "0");
            values.put("last_launch", "0");
            values.put("game_status", 0);
            values.put("install_time", String.valueOf(installTime));
            values.put("next_day", delayTime);
            values.put("md5", "cad9532fb6721d3536a265492cb81190");
            db.insert("m_status", null, values);
        }
        cursor.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
