/*
 * Stand-in for the mall back end's data service (m.gamemall.example/mall/apps/): the product list and
 * detail, the rules text, the account's coins, pending reward and collecting it, its orders,
 * messages and mission log, the apps' missions (app detail), finishing a mission and the app-start
 * record. Every answer is computed from MallState; 27 when the request carries no session.
 */
package com.alvotia.stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataService {

    static final String BASE = "/mall/apps/";
    static final int PAGE_SIZE = 10;

    static void register() {
        MallServer.route(BASE + "product_action-sdk", DataService::productPage);
        MallServer.route(BASE + "product_action-detail", DataService::productDetail);
        MallServer.route(BASE + "help_action-rule", DataService::rule);
        MallServer.route(BASE + "user_action-point", DataService::point);
        MallServer.route(BASE + "user_action-unCollected", DataService::unCollected);
        MallServer.route(BASE + "user_action-collect", DataService::collect);
        MallServer.route(BASE + "user_action-status", DataService::status);
        MallServer.route(BASE + "order_action-list", DataService::orderPage);
        MallServer.route(BASE + "message_action-list", DataService::messagePage);
        MallServer.route(BASE + "task_action-log", DataService::taskLogPage);
        MallServer.route(BASE + "task_action-list", DataService::appDetail);
        MallServer.route(BASE + "task_action-finish", DataService::finish);
        MallServer.route(BASE + "task_action-detail", DataService::taskPage);
        MallServer.route(BASE + "stat_action-start", DataService::appStart);
    }

    static String reply(int code, String msg, Object data) throws JSONException {
        JSONObject o = new JSONObject().put("code", String.valueOf(code));
        if (msg != null) {
            o.put("msg", msg);
        }
        if (data != null) {
            o.put("data", data);
        }
        return o.toString();
    }

    static String notLoggedIn() throws JSONException {
        return reply(27, "请先登录", null);
    }

    /** A value written in the path, e.g. page in ".../product_action-sdk_page-2_appId-1001.html". */
    static String part(String path, String name) {
        Matcher m = Pattern.compile("[_-]" + name + "-([^_.]+)").matcher(path);
        return m.find() ? m.group(1) : null;
    }

    /** One page of 10 of the items (page from the path), or null for a bad page number. */
    static JSONArray page(String path, List<JSONObject> all) {
        int page;
        try {
            page = Integer.parseInt(part(path, "page"));
        } catch (NumberFormatException e) {
            return null;
        }
        if (page < 1) {
            return null;
        }
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < all.size() && i < page * PAGE_SIZE; i++) {
            data.put(all.get(i));
        }
        return data;
    }

    /** Code 0 with the page, -1 past the last item, 26 for a bad page number. */
    static String listReply(MallServer.Request request, List<JSONObject> all) throws JSONException {
        JSONArray data = page(request.path, all);
        if (data == null) {
            return reply(26, "非法请求", null);
        }
        return data.length() == 0 ? reply(-1, "没有更多记录", null) : reply(0, null, data);
    }

    static JSONObject product(MallState.Product p) throws JSONException {
        return new JSONObject().put("id", p.id).put("name", p.name).put("shortName", p.shortName)
                .put("desc", p.desc).put("category", p.category).put("unit", p.unit)
                .put("price", String.valueOf(p.price)).put("pic", p.pic).put("status", p.status)
                .put("pointName", p.pointName);
    }

    static synchronized String productPage(MallServer.Request request) throws JSONException {
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (MallState.Product p : MallState.products) {
            all.add(product(p));
        }
        // 首页的列表只看data数组，过了最后一页是空数组
        JSONArray data = page(request.path, all);
        return data == null ? reply(26, "非法请求", null) : reply(0, null, data);
    }

    /** data: the account (coins and receiver) and the product. */
    static synchronized String productDetail(MallServer.Request request) throws JSONException {
        MallState.Account a = MallState.current(request);
        if (a == null) {
            return notLoggedIn();
        }
        MallState.Product p = MallState.product(part(request.path, "id"));
        if (p == null) {
            return reply(-1, "商品不存在", null);
        }
        JSONObject user = new JSONObject().put("point", String.valueOf(a.coins)).put("address", a.address)
                .put("name", a.receiver).put("mobilePhone", a.phone == null ? "" : a.phone).put("pointName", "金币");
        return reply(0, null, new JSONObject().put("user", user).put("product", product(p)));
    }

    static synchronized String rule(MallServer.Request request) throws JSONException {
        return new JSONObject().put("code", "0").put("rule", MallState.rules).toString();
    }

    static synchronized String point(MallServer.Request request) throws JSONException {
        MallState.Account a = MallState.current(request);
        return a == null ? notLoggedIn() : reply(0, null, new JSONObject().put("point", String.valueOf(a.coins)));
    }

    static synchronized String unCollected(MallServer.Request request) throws JSONException {
        MallState.Account a = MallState.current(request);
        return a == null ? notLoggedIn() : reply(0, null, new JSONObject().put("point", String.valueOf(a.pending)));
    }

    /** Moves the pending reward into the coins; data.point is the amount moved. */
    static synchronized String collect(MallServer.Request request) throws JSONException {
        MallState.Account a = MallState.current(request);
        if (a == null) {
            return notLoggedIn();
        }
        if (a.pending == 0) {
            return reply(25003, "不能重复领取", null);
        }
        int amount = a.pending;
        a.coins += amount;
        a.pending = 0;
        return reply(0, null, new JSONObject().put("point", String.valueOf(amount)));
    }

    /** The account of the session, in the form the login reply has. */
    static synchronized String status(MallServer.Request request) throws JSONException {
        MallState.Account a = MallState.current(request);
        return a == null ? notLoggedIn() : reply(0, null, new JSONObject().put("uid", a.uid)
                .put("nickname", a.nickname).put("phoneBound", a.phoneBound));
    }

    static synchronized String orderPage(MallServer.Request request) throws JSONException {
        MallState.Account a = MallState.current(request);
        if (a == null) {
            return notLoggedIn();
        }
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (MallState.Order o : MallState.orders) {
            if (o.uid.equals(a.uid)) {
                all.add(new JSONObject().put("id", o.id).put("productId", o.productId)
                        .put("productName", o.productName).put("category", o.category).put("useUrl", o.useUrl)
                        .put("price", String.valueOf(o.price)).put("pointName", o.pointName).put("pic", o.pic)
                        .put("status", o.status).put("key_num", o.keyNum).put("key_pass", o.keyPass)
                        .put("date", o.date).put("express", o.express));
            }
        }
        return listReply(request, all);
    }

    static synchronized String messagePage(MallServer.Request request) throws JSONException {
        MallState.Account a = MallState.current(request);
        if (a == null) {
            return notLoggedIn();
        }
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (MallState.Message m : MallState.messages) {
            if (m.uid.equals(a.uid)) {
                all.add(new JSONObject().put("msg", m.msg).put("from", m.from).put("date", m.date));
            }
        }
        return listReply(request, all);
    }

    /** The account's finished missions, newest first. */
    static synchronized String taskLogPage(MallServer.Request request) throws JSONException {
        MallState.Account a = MallState.current(request);
        if (a == null) {
            return notLoggedIn();
        }
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (int i = MallState.taskLog.size() - 1; i >= 0; i--) {
            MallState.TaskLog log = MallState.taskLog.get(i);
            if (log.uid.equals(a.uid)) {
                MallState.Mission m = MallState.missions.get(log.missionId);
                all.add(new JSONObject().put("id", String.valueOf(i + 1)).put("status", "1").put("title", m.title)
                        .put("desc", m.desc).put("date", log.date).put("point", String.valueOf(m.awards))
                        .put("pointName", "金币").put("appId", m.appId).put("appName", MallState.apps.get(m.appId).name));
            }
        }
        return listReply(request, all);
    }

    static boolean finished(MallState.Account a, String missionId) {
        for (MallState.TaskLog log : MallState.taskLog) {
            if (a != null && log.uid.equals(a.uid) && log.missionId.equals(missionId)) {
                return true;
            }
        }
        return false;
    }

    /** The app's open missions, normal and advance, each marked completed for the session's account. */
    static synchronized String appDetail(MallServer.Request request) throws Exception {
        MallState.App app = MallState.apps.get(part(request.path, "appId"));
        if (app == null) {
            return reply(-1, URLEncoder.encode("应用不存在", "UTF-8"), null);
        }
        MallState.Account a = MallState.current(request);
        JSONArray normal = new JSONArray();
        JSONArray advance = new JSONArray();
        for (MallState.Mission m : MallState.missions.values()) {
            if (m.appId.equals(app.id) && m.open) {
                (m.advance ? advance : normal).put(new JSONObject().put("id", m.id).put("title", m.title)
                        .put("type", m.type).put("condition", String.valueOf(m.condition))
                        .put("awards", String.valueOf(m.awards)).put("desc", m.desc).put("awardName", "金币")
                        .put("completed", finished(a, m.id) ? "1" : "0"));
            }
        }
        return reply(0, null, new JSONObject().put("taskNormal", normal).put("taskAdvance", advance));
    }

    /** Logs the mission as finished and adds its award to the pending reward; data.point is the award. */
    static synchronized String finish(MallServer.Request request) throws JSONException {
        String taskId = request.param("taskId");
        String appId = request.param("appId");
        if (taskId == null || appId == null) {
            return reply(26, "非法请求", null);
        }
        MallState.Account a = MallState.current(request);
        if (a == null) {
            return notLoggedIn();
        }
        MallState.Mission m = MallState.missions.get(taskId);
        if (m == null) {
            return reply(25200, "任务不存在", null);
        }
        if (!m.open) {
            return reply(25201, "任务过期或未开始", null);
        }
        if (!m.appId.equals(appId)) {
            return reply(25202, "任务不属于该游戏", null);
        }
        if (finished(a, taskId)) {
            return reply(25003, "不能重复领取", null);
        }
        MallState.TaskLog log = new MallState.TaskLog();
        log.uid = a.uid;
        log.missionId = taskId;
        log.date = MallState.now();
        MallState.taskLog.add(log);
        a.pending += m.awards;
        return reply(0, null, new JSONObject().put("point", String.valueOf(m.awards)));
    }

    /** The task detail page: the app's open missions and whether the session's account finished each. */
    static synchronized String taskPage(MallServer.Request request) {
        request.html();
        MallState.App app = MallState.apps.get(part(request.path, "appId"));
        if (app == null) {
            return "<html><head><title>任务详情</title></head><body><p>应用不存在</p></body></html>";
        }
        MallState.Account a = MallState.current(request);
        StringBuilder html = new StringBuilder("<html><head><title>任务详情</title></head><body><h3>")
                .append(app.name).append("</h3><ul>");
        for (MallState.Mission m : MallState.missions.values()) {
            if (m.appId.equals(app.id) && m.open) {
                html.append("<li>").append(m.title).append("：").append(m.awards).append("金币，")
                        .append(finished(a, m.id) ? "已完成" : "未完成").append("</li>");
            }
        }
        return html.append("</ul>").append(a == null ? "<p>登录后可领取奖励</p>" : "").append("</body></html>").toString();
    }

    /** Counts a start of the app. */
    static synchronized String appStart(MallServer.Request request) throws JSONException {
        MallState.App app = MallState.apps.get(request.param("appId"));
        if (app == null) {
            return reply(26, "非法请求", null);
        }
        app.launches++;
        return reply(0, null, new JSONObject().put("launches", app.launches));
    }
}
