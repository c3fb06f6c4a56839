/*
 * Sends the mall's user requests and hands each reply to a response object built with this
 * manager; two listeners are kept in package-private fields, set just before their requests. It
 * also times play-duration tasks. onGameStart posts a check to the main thread, and
 * checkAndStartMissions takes the first uncompleted task after sorting and polls it every 5 s on a
 * Timer thread. finishMission later marks that task done in the local database, reports it to the
 * server and checks for the next one.
 */
package com.alvotia.addon.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alvotia.addon.common.HttpClient;
import com.alvotia.addon.database.DatabaseManager;
import com.alvotia.addon.entity.ExchangeItemInfo;
import com.alvotia.addon.entity.MissionListDBInfo;
import com.alvotia.addon.proxy.ProxyApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城用户数据：金币、待领取奖励、兑换记录、消息、任务记录，以及游戏任务（时长）的跟踪
 */
public class UserInfoManager {

    static String tag = "UserInfoManager";
    /**
     * Base of every request path; each method appends an action name such as
     * "user_action-point.html".
     */
    static final String URL = "http://m.gamemall.example/mall/apps/";

    private static final UserInfoManager instance = new UserInfoManager();

    /** 待领取奖励的监听 */
    MessageCallback unCollectedCallback;
    /** 金币余额的监听 */
    CodeCallback pointListener;
    /** 任务计时 */
    Timer timer;
    /**
     * Bound to the main looper, so mission checks and finishMission's work run on the UI thread
     * whichever thread posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UserInfoManager getInstance() {
        return instance;
    }

    /** 获取app详情：app的任务列表，存入本地数据库 */
    public void fetchAppDetail(Context context, String appId, ListCallback callback) {
        HttpClient.getInstance().get(URL + "task_action-list_appId-" + appId + ".html",
                new TaskListResponse(this, callback, context));
    }

    /** 记录一次app启动 */
    public void recordAppStart(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appId", ProxyApi.getSdkAppId());
        HttpClient.getInstance().post(URL + "stat_action-start.html", params, new CodeResponse(this, null));
    }

    /** 查询待领取奖励 */
    public void fetchUnCollected(Context context, MessageCallback callback) {
        // Kept in a field rather than passed along, so a second call before the first reply
        // replaces the stored listener.
        this.unCollectedCallback = callback;
        HttpClient.getInstance().get(URL + "user_action-unCollected.html", new UnCollectedCoinCallback(this));
    }

    /** 领取奖励，回调领取到的金币数 */
    public void collectPoints(Context context, IntCallback callback) {
        HttpClient.getInstance().post(URL + "user_action-collect.html", new HashMap<String, String>(),
                new TaskResultCallback(this, callback, context));
    }

    /** 查询金币余额 */
    public void fetchPoint(CodeCallback listener) {
        this.pointListener = listener;
        HttpClient.getInstance().get(URL + "user_action-point.html", new UserPointCallback(this));
    }

    public void fetchOrderList(ItemListCallback callback, int page) {
        HttpClient.getInstance().get(URL + "order_action-list_page-" + page + ".html", new OrderListResponse(this, callback));
    }

    public void fetchMessages(ArrayCallback callback, int page) {
        HttpClient.getInstance().get(URL + "message_action-list_page-" + page + ".html", new MessageListResponse(this, callback));
    }

    public void fetchTaskLog(Context context, ListResultCallback callback, int page) {
        HttpClient.getInstance().get(URL + "task_action-log_page-" + page + ".html", new MissionListResponse(this, callback));
    }

    /** 游戏开始（GAME_STATUS 24）：开始跟踪游戏任务 */
    public void onGameStart(Context context) {
        handler.post(new MissionCheckTask(this, context));
    }

    /** 为条件最小的未完成时长任务开始计时，每5秒累计一次游戏时间 */
    void checkAndStartMissions(Context context) {
        DatabaseManager db = DatabaseManager.getInstance(context);
        // Asks for type "1" tasks whose completed flag is "0"; with none left it returns before
        // touching the timer, so any running timer keeps going.
        List missions = db.getInfoMapsByTypeAndCompleted("1", "0");
        if (missions.isEmpty()) {
            return;
        }
        Collections.sort(missions, new ConditionComparator(this));
        HashMap mission = (HashMap) missions.get(0);
        // condition counts minutes: "30" gives 30 * 60 * 1000 = 1,800,000 ms, which is passed to
        // PollTask.
        long duration = Long.parseLong((String) mission.get("condition")) * 60 * 1000;
        // Only one poll runs at a time: the previous timer is cancelled before a new one replaces
        // it.
        if (timer != null) {
            timer.cancel();
        }
        // A daemon timer, so it never keeps the process alive on its own.
        timer = new Timer(true);
        // First tick after 5 s, then every 5 s; PollTask also gets the database time parsed as a
        // long and the chosen mission map.
        timer.schedule(new PollTask(this, context, Long.parseLong(db.getTime()), duration, mission), 5000, 5000);
    }

    /** delay毫秒后提交完成的任务，再跟踪下一个 */
    void finishMission(long delay, final Context context, final HashMap mission) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String id = (String) mission.get("id");
                // Marked completed before the next check, so the query for completed "0" no longer
                // returns this task and another one can be picked.
                DatabaseManager.getInstance(context).setCompleted(id, true);
                Map<String, String> params = new HashMap<String, String>();
                params.put("taskId", id);
                params.put("appId", ProxyApi.getSdkAppId());
                // No caller callback here, so TaskResultCallback gets null.
                HttpClient.getInstance().post(URL + "task_action-finish.html", params,
                        new TaskResultCallback(UserInfoManager.this, null, context));
                checkAndStartMissions(context);
            }
        }, delay);
    }

    /** 兑换记录 */
    ArrayList parseOrderList(String data) throws JSONException {
        // Throws JSONException if data is not a JSON array; "[]" gives an empty list.
        JSONArray array = new JSONArray(data);
        ArrayList<ExchangeItemInfo> list = new ArrayList<ExchangeItemInfo>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new ExchangeItemInfo(array.getJSONObject(i)));
        }
        return list;
    }

    /** json中key对应的任务列表 */
    List parseTaskList(JSONObject json, String key) throws JSONException {
        // key must name an array in json, otherwise getJSONArray throws.
        JSONArray array = json.getJSONArray(key);
        List<MissionListDBInfo> list = new ArrayList<MissionListDBInfo>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new MissionListDBInfo(array.getJSONObject(i)));
        }
        return list;
    }
}
