/*
 * Single access point to the mvp.db tables created by DatabaseHelper. getInstance lazily creates
 * the shared instance, the helper and a writable database, all held in static fields. Every other
 * method uses that database, so getInstance must be called first and again after close. m_status
 * is treated as one row: updates pass no where clause and change every row, and reads keep the
 * last row found. m_info stores mission records keyed by a text id; inserts skip ids already
 * present, and queries filter by type and completed.
 */
package com.alvotia.addon.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvotia.addon.entity.MissionListDBInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class DatabaseManager {
    private static DatabaseManager instance = null;
    private static SQLiteDatabase database = null;
    private static DatabaseHelper helper = null;
    private String tag = "DBManager";

    /**
     * DBManager 的私有构造方法。
     */
    private DatabaseManager() {
    }

    /**
     * 新建单例对象
     */
    public static DatabaseManager getInstance(Context context) {
        // The context is used only when the helper is first created. close resets the helper and
        // database but not the instance, so the next call reopens them.
        if (instance == null) {
            instance = new DatabaseManager();
        }
        // 实例化DatabaseHelper对象
        if (helper == null) {
            helper = new DatabaseHelper(context);
        }
        // 实例化可写入模式的SQLiteDatabase
        if (database == null) {
            database = helper.getWritableDatabase();
        }
        return instance;
    }

    public void addTime(long time) {
        ContentValues values = new ContentValues();
        // Read-modify-write on the stored text: time "120" plus 30 stores "150". This needs the
        // m_status row seeded by DatabaseHelper, because getTime returns null for an empty table.
        values.put("time", String.valueOf((Long.valueOf(getTime()).longValue() + time)));
        database.update("m_status", values, null, null);
    }

    public void addCharge(int charge) {
        ContentValues values = new ContentValues();
        // Same pattern for charge: a stored "5" plus 3 writes 8.
        values.put("charge", Integer.valueOf(getCharge()).intValue() + charge);
        database.update("m_status", values, null, null);
    }

    public void insertInfoList(List<?> list) {
        try {
            // Each element is cast to MissionListDBInfo and checked against the table just before
            // its own insert, so an id repeated within the list is stored once. An exception stops
            // the loop and is only printed, and rows inserted before it remain.
            for (int i = 0; i < list.size(); i++) {
                MissionListDBInfo info = (MissionListDBInfo) list.get(i);
                if (!hasInfo(info.getId())) {
                    insertInfo(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void insertInfo(MissionListDBInfo listDBInfo) {
        // A null entry is skipped and nothing is written.
        if (listDBInfo == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("id", listDBInfo.getId());
        values.put("title", listDBInfo.getTitle());
        values.put("type", listDBInfo.getType());
        values.put("condition", listDBInfo.getCondition());
        values.put("awards", listDBInfo.getAwards());
        values.put("desc", listDBInfo.getDesc());
        values.put("awardName", listDBInfo.getAwardName());
        values.put("completed", listDBInfo.getCompleted());

        database.insert("m_info", null, values);
    }

    /**
     * Only tests whether a row with this id exists.
     */
    public boolean hasInfo(String id) {
        Cursor cursor = database.query("m_info", new String[]{"id"},
                "id=?", new String[]{id}, null, null, null);
        boolean has = cursor.moveToNext();
        cursor.close();
        return has;
    }

    public String getTime() {
        String dayTime = null;
        // Every row is scanned and the last value wins. The result is null when the table is
        // empty, and getCharge behaves the same way.
        Cursor cursor = database.query("m_status", new String[]{"time"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            dayTime = cursor.getString(0);
        }
        cursor.close();
        return dayTime;
    }

    public String getCharge() {
        String charge = null;
        Cursor cursor = database.query("m_status", new String[]{"charge"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            charge = cursor.getString(0);
        }
        cursor.close();
        return charge;
    }

    public List<MissionListDBInfo> getInfoList() {
        List<MissionListDBInfo> list = new ArrayList<MissionListDBInfo>();
        try {
            // The projection order matches the MissionListDBInfo constructor's arguments. On any
            // exception the rows collected so far are still returned.
            Cursor cursor = database.query(
                    "m_info",
                    new String[]{"id", "title", "type", "condition",
                            "awards", "desc", "awardName","completed"
                    }, null, null, null, null, null);

            while (cursor.moveToNext()) {
                MissionListDBInfo listDBInfo = new MissionListDBInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7));
                list.add(listDBInfo);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * @param status 游戏中的状态
     */
    public void setGameStatus(int status) {
        ContentValues values = new ContentValues();
        values.put("game_status", status);
        database.update("m_status", values, null, null);
    }

    public void updateLastLaunch() {
        ContentValues values = new ContentValues();
        values.put("last_launch", String.valueOf(System.currentTimeMillis()));
        database.update("m_status", values, null, null);
    }

    public void setCompleted(String id, boolean isCompleted) {
        // Completion is stored as the text "1" or "0", the values that the completed filters below
        // compare against. An id with no row changes nothing.
        if (isCompleted) {
            ContentValues values = new ContentValues();
            values.put("completed", "1");
            database.update("m_info", values, "id=?", new String[]{id});
        } else {
            ContentValues values = new ContentValues();
            values.put("completed", "0");
            database.update("m_info", values, "id=?", new String[]{id});
        }
    }

    public String findIdByTypeAndCompleted(String type, String completed) {
        String id = null;
        Cursor cursor = database.query("m_info", new String[]{"id"},
                "type=? and completed=?", new String[]{type, completed}, null, null, null);
        // The loop stops after the first row, so the first matching id is returned, or null if
        // none match. The query sets no order.
        while (cursor.moveToNext()) {
            id = cursor.getString(0);
            break;
        }
        cursor.close();
        return id;
    }

    public List<HashMap<?, ?>> getInfoMapsByTypeAndCompleted(String type, String completed) {
        List<HashMap<?, ?>> list = new ArrayList<HashMap<?, ?>>();
        Cursor cursor = database.query("m_info", new String[]{
                "id", "title", "type", "condition", "awards", "desc", "awardName", "completed"},
                "type=? and completed=?", new String[]{type, completed}, null, null, null);

        // Each matching row becomes a map keyed by column name, for the columns from id through
        // awardName.
        while (cursor.moveToNext()) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("id", cursor.getString(0));
            map.put("title", cursor.getString(1));
            map.put("type", cursor.getString(2));
            map.put("condition", cursor.getString(3));
            map.put("awards", cursor.getString(4));
            map.put("desc", cursor.getString(5));
            map.put("awardName", cursor.getString(6));
            list.add(map);
        }
        cursor.close();
        return list;
    }

    public HashMap getInstallTimeAndNextDay() {
        HashMap map = new HashMap();
        Cursor cursor = database.query("m_status", new String[]{"install_time", "next_day"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            // Both values are parsed with Long.parseLong from the numeric strings seeded by
            // DatabaseHelper. An empty table yields an empty map, and next_day is a delay in
            // milliseconds, not a time of day.
            map.put("install_time", Long.parseLong(cursor.getString(0)));
            map.put("next_day", Long.parseLong(cursor.getString(1)));
        }
        cursor.close();
        return map;
    }

    /**
     * 关闭数据库
     */
    public void close() {
        // Both static fields are reset so that a later getInstance recreates them. Until then the
        // other methods cannot be used.
        if (database != null) {
            database.close();
            database = null;
        }
        if (helper != null) {
            helper.close();
            helper = null;
        }

    }
}
