/*
 * Stand-in for the mall back end's phone-bind and exchange service (m.gamemall.example): reads the
 * account's bind state, sends a verify code (printed in this server's log only, as an SMS would
 * reach the phone), checks it, binds the phone (optionally with an account id and its password),
 * and exchanges coins for a product by creating an order.
 */
package com.alvotia.stub.server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class ExchangeService {

    /** phone -> last code sent to it */
    static final Map<String, String> codes = new HashMap<String, String>();
    private static final SecureRandom random = new SecureRandom();

    static void register() {
        MallServer.route("/mall/apps/bind_action-info.html", ExchangeService::info);
        MallServer.route("/mall/apps/bind_action-sendCode.html", ExchangeService::sendCode);
        MallServer.route("/mall/apps/bind_action-verify.html", ExchangeService::verify);
        MallServer.route("/mall/apps/bind_action-phone.html", ExchangeService::bindPhone);
        MallServer.route("/mall/apps/bind_action-bid.html", ExchangeService::bindBid);
    }

    static String reply(int code, String msg, String data) {
        return "{\"code\":" + code + ",\"msg\":" + quote(msg) + ",\"data\":" + quote(data) + "}";
    }

    static String quote(String s) {
        return s == null ? "\"\"" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** The account bound to the phone, or null. */
    private static MallState.Account owner(String phone) {
        for (MallState.Account account : MallState.accounts.values()) {
            if (account.phoneBound && phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    /** data: the phone bound to the session's account, "" when none. */
    static synchronized String info(MallServer.Request request) {
        MallState.Account account = MallState.current(request);
        if (account == null) {
            return reply(27, "请先登录", null);
        }
        return reply(0, "", account.phoneBound ? account.phone : "");
    }

    /** data: the account id already bound to the phone, "" when none. */
    static synchronized String sendCode(MallServer.Request request) {
        String phone = request.param("mobile");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return reply(-1, "手机号不正确", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[mall] verify code for " + phone + ": " + code);
        MallState.Account bound = owner(phone);
        return reply(0, "", bound == null ? "" : bound.name);
    }

    static synchronized String verify(MallServer.Request request) {
        String code = codes.get(request.param("mobile"));
        if (code == null || !code.equals(request.param("code"))) {
            return reply(-1, "验证码不正确", null);
        }
        return reply(0, "", null);
    }

    /** Binds the phone to the session's account; a phone that another account holds needs that account id. */
    static synchronized String bindPhone(MallServer.Request request) {
        return bind(request, null);
    }

    /** Binds the phone together with an account id, whose password must match. */
    static synchronized String bindBid(MallServer.Request request) {
        MallState.Account bid = MallState.byName(request.param("bid"));
        if (bid == null || !bid.password.equals(request.param("password"))) {
            return reply(-1, "爱拍号或密码错误", null);
        }
        return bind(request, bid);
    }

    private static String bind(MallServer.Request request, MallState.Account bid) {
        MallState.Account account = MallState.current(request);
        if (account == null) {
            return reply(27, "请先登录", null);
        }
        String phone = request.param("mobile");
        String code = codes.get(phone);
        if (code == null || !code.equals(request.param("code"))) {
            return reply(-1, "验证码不正确", null);
        }
        MallState.Account holder = owner(phone);
        if (holder != null && holder != account && holder != bid) {
            return reply(-1, "该手机号已绑定爱拍号" + holder.name + "，请填写爱拍号和密码", null);
        }
        codes.remove(phone);
        account.phone = phone;
        account.phoneBound = true;
        if (bid != null) {
            bid.phone = phone;
            bid.phoneBound = true;
        }
        return reply(0, "绑定成功", bid == null ? "" : bid.name);
    }
}
