/*
 * In-memory data of the mall back-end stand-in (see MallServer): accounts and their sessions.
 */
package com.alvotia.stub.server;

import java.util.LinkedHashMap;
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
    }

    public static final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    /** session id (cookie "sid") -> uid */
    public static final Map<String, String> sessions = new LinkedHashMap<String, String>();

    static {
        reset();
    }

    /** Back to the starting data: one account "demo" / "123456" with 500 coins and 30 pending. */
    public static synchronized void reset() {
        accounts.clear();
        sessions.clear();
        ExchangeService.codes.clear();
        PayService.orders.clear();
        LoginService.codes.clear();
        Account demo = addAccount("demo", "123456");
        demo.nickname = "试玩用户";
        demo.coins = 500;
        demo.pending = 30;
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
