/*
 * In-memory data of the mall back-end stand-in (see MallServer): accounts and their sessions,
 * products, orders, messages, apps with their missions, the mission log and the rules text.
 */
package com.alvotia.stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MallState {

    public static class Account {
        public String uid;
        public String name;
        public String password;
        public String nickname;
        public String phone;
        public boolean phoneBound;
        public boolean firstPaid;
        public int coins;
        public int pending;
        public String receiver = "";
        public String address = "";
    }

    /** category: 1 爱拍币, 2 实物, 3 兑换码; status: 1 在售, 2 下架, 3 热门, 4 缺货 */
    public static class Product {
        public String id, name, shortName, desc, category, status = "1";
        public String unit = "个", pic = "", pointName = "金币";
        public int price, stock = 20;
    }

    /** status: 1 待发货, 2 已发货 */
    public static class Order {
        public String id, uid, productId, productName, category, pic, pointName, status, date;
        public String keyNum = "", keyPass = "", express = "", useUrl = "";
        public String receiver = "", phone = "", address = "";
        public int price;
    }

    public static class Message {
        public String uid, msg, from, date;
    }

    /** type: 1 游戏时长（condition 为分钟）, 2 充值 */
    public static class Mission {
        public String id, appId, title, type, desc;
        public int condition, awards;
        public boolean advance, open = true;
    }

    public static class App {
        public String id, name;
        public int launches;
    }

    /** One finished mission of an account. */
    public static class TaskLog {
        public String uid, missionId, date;
    }

    public static final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    /** phone -> verify code sent to it by SMS and not used yet; the SMS itself is this server's log */
    public static final Map<String, String> codes = new LinkedHashMap<String, String>();
    /** session id (cookie "sid") -> uid */
    public static final Map<String, String> sessions = new LinkedHashMap<String, String>();

    public static final List<Product> products = new ArrayList<Product>();
    /** newest first */
    public static final List<Order> orders = new ArrayList<Order>();
    public static final List<Message> messages = new ArrayList<Message>();
    public static final Map<String, App> apps = new LinkedHashMap<String, App>();
    public static final Map<String, Mission> missions = new LinkedHashMap<String, Mission>();
    public static final List<TaskLog> taskLog = new ArrayList<TaskLog>();
    public static String rules;

    static {
        reset();
    }

    /** Back to the starting data: one account "demo" / "123456" with 500 coins and 30 pending. */
    public static synchronized void reset() {
        accounts.clear();
        sessions.clear();
        codes.clear();
        PayService.orders.clear();
        Account demo = addAccount("demo", "123456");
        demo.nickname = "试玩用户";
        resetData(demo);
        demo.coins = 500;
        demo.pending = 30;
    }

    /** 23 products (3 pages of 10), two apps with missions, and for demo 2 orders, 3 messages, 1 finished mission. */
    private static void resetData(Account demo) {
        products.clear();
        orders.clear();
        messages.clear();
        apps.clear();
        missions.clear();
        taskLog.clear();
        for (int i = 1; i <= 23; i++) {
            Product p = new Product();
            p.id = String.valueOf(i);
            p.category = String.valueOf(i % 3 + 1);
            p.name = "1".equals(p.category) ? "爱拍币" + i * 10 + "个"
                    : "2".equals(p.category) ? "游戏周边礼品" + i + "号" : "游戏礼包兑换码" + i;
            p.shortName = p.name;
            p.desc = p.name + "，兑换后可在个人中心查看";
            p.price = i * 50;
            p.status = i <= 2 ? "3" : "1";
            products.add(p);
        }
        products.get(4).status = "2";
        products.get(6).stock = 0;
        products.get(6).status = "4";
        addApp("1001", "示例游戏");
        addApp("1002", "另一款游戏");
        addMission("1", "1001", "游戏5分钟", "1", 5, 10, false);
        addMission("2", "1001", "游戏15分钟", "1", 15, 20, false);
        addMission("3", "1001", "游戏30分钟", "1", 30, 50, true);
        addMission("4", "1001", "首次充值", "2", 1, 100, true);
        addMission("5", "1001", "春节限时任务", "1", 60, 200, false).open = false;
        addMission("6", "1002", "游戏10分钟", "1", 10, 10, false);
        TaskLog log = new TaskLog();
        log.uid = demo.uid;
        log.missionId = "1";
        log.date = "2015-01-20 10:05";
        taskLog.add(log);
        addMessage(demo.uid, "欢迎来到游戏商城，完成任务即可领取金币", "系统消息").date = "2015-01-17 08:00";
        createOrder(demo, products.get(1)).date = "2015-01-18 09:30";
        createOrder(demo, products.get(3)).date = "2015-01-19 20:12";
        rules = "一、完成游戏任务可获得金币奖励，奖励需在首页领取后计入余额。\n"
                + "二、金币可在商城兑换商品，实物商品需填写收货信息。\n"
                + "三、同一任务的奖励只能领取一次。";
    }

    private static void addApp(String id, String name) {
        App app = new App();
        app.id = id;
        app.name = name;
        apps.put(id, app);
    }

    private static Mission addMission(String id, String appId, String title, String type, int condition, int awards,
                                      boolean advance) {
        Mission m = new Mission();
        m.id = id;
        m.appId = appId;
        m.title = title;
        m.type = type;
        m.desc = title + "可获得" + awards + "金币";
        m.condition = condition;
        m.awards = awards;
        m.advance = advance;
        missions.put(id, m);
        return m;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    public static synchronized Message addMessage(String uid, String msg, String from) {
        Message m = new Message();
        m.uid = uid;
        m.msg = msg;
        m.from = from;
        m.date = now();
        messages.add(0, m);
        return m;
    }

    public static synchronized Product product(String id) {
        for (Product p : products) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Creates the account's order for the product: deducts its price from the coins and one from
     * the stock (status 4 at 0), and sends a message. The caller checks balance, status and stock
     * first and fills in the receiver of a physical product. A 兑换码 gets a card number and
     * password and is sent at once (status 2); other products wait to be sent (status 1).
     */
    public static synchronized Order createOrder(Account account, Product product) {
        Order o = new Order();
        o.id = String.valueOf(20150001 + orders.size());
        o.uid = account.uid;
        o.productId = product.id;
        o.productName = product.name;
        o.category = product.category;
        o.pic = product.pic;
        o.pointName = product.pointName;
        o.price = product.price;
        o.date = now();
        o.status = "1";
        if ("3".equals(product.category)) {
            o.status = "2";
            o.keyNum = "K" + o.id;
            o.keyPass = UUID.randomUUID().toString().substring(0, 8);
        }
        account.coins -= product.price;
        if (--product.stock <= 0) {
            product.status = "4";
        }
        orders.add(0, o);
        addMessage(account.uid, "您已成功兑换" + product.name + "，消耗" + product.price + "金币", "商城");
        return o;
    }

    public static synchronized Account addAccount(String name, String password) {
        Account account = new Account();
        account.uid = String.valueOf(10000 + accounts.size() + 1);
        account.name = name;
        account.password = password;
        account.nickname = name;
        accounts.put(account.uid, account);
        return account;
    }

    public static synchronized Account byName(String name) {
        for (Account account : accounts.values()) {
            if (account.name.equals(name)) {
                return account;
            }
        }
        return null;
    }

    /** Opens a session for the account and sets its cookie on the response. */
    public static synchronized void login(MallServer.Request request, Account account) {
        String sid = UUID.randomUUID().toString();
        sessions.put(sid, account.uid);
        request.setCookie("sid", sid);
    }

    /** The account whose session cookie the request carries, or null. */
    public static synchronized Account current(MallServer.Request request) {
        String uid = sessions.get(request.cookies.get("sid"));
        return uid == null ? null : accounts.get(uid);
    }
}
