/*
 * Stand-in for the mall back end's phone-bind and exchange service (m.gamemall.example): sends a
 * verify code (printed in this server's log only, as an SMS would reach the phone), checks it,
 * binds the phone (optionally with an account id and its password), exchanges coins for a product
 * by creating an order in MallState, and shows a bought 兑换码 on its use page.
 */
package com.alvotia.stub.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

public class ExchangeService {

    private static final SecureRandom random = new SecureRandom();

    static void register() {
        MallServer.route("/mall/apps/bind_action-sendCode.html", ExchangeService::sendCode);
        MallServer.route("/mall/apps/bind_action-verify.html", ExchangeService::verify);
        MallServer.route("/mall/apps/bind_action-phone.html", ExchangeService::bindPhone);
        MallServer.route("/mall/apps/bind_action-bid.html", ExchangeService::bindBid);
        MallServer.route("/mall/apps/order_action-exchange", ExchangeService::exchange);
        MallServer.route("/mall/apps/key_action-use", ExchangeService::useKey);
    }

    static String reply(int code, String msg, String data) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg).put("data", data).toString();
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

    /** data: the account id already bound to the phone, "" when none. */
    static synchronized String sendCode(MallServer.Request request) throws JSONException {
        String phone = request.param("mobile");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return reply(-1, "手机号不正确", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        MallState.codes.put(phone, code);
        System.out.println("[mall] verify code for " + phone + ": " + code);
        MallState.Account bound = owner(phone);
        return reply(0, "", bound == null ? "" : bound.name);
    }

    static synchronized String verify(MallServer.Request request) throws JSONException {
        String code = MallState.codes.get(request.param("mobile"));
        if (code == null || !code.equals(request.param("code"))) {
            return reply(-1, "验证码不正确", null);
        }
        return reply(0, "", null);
    }

    /** Binds the phone to the session's account; a phone that another account holds needs that account id. */
    static synchronized String bindPhone(MallServer.Request request) throws JSONException {
        return bind(request, null);
    }

    /** Binds the phone together with an account id, whose password must match. */
    static synchronized String bindBid(MallServer.Request request) throws JSONException {
        MallState.Account bid = MallState.byName(request.param("bid"));
        if (bid == null || !bid.password.equals(request.param("password"))) {
            return reply(-1, "爱拍号或密码错误", null);
        }
        return bind(request, bid);
    }

    private static String bind(MallServer.Request request, MallState.Account bid) throws JSONException {
        MallState.Account account = MallState.current(request);
        if (account == null) {
            return reply(27, "请先登录", null);
        }
        String phone = request.param("mobile");
        String code = MallState.codes.get(phone);
        if (code == null || !code.equals(request.param("code"))) {
            return reply(-1, "验证码不正确", null);
        }
        MallState.Account holder = owner(phone);
        if (holder != null && holder != account && holder != bid) {
            return reply(-1, "该手机号已绑定爱拍号" + holder.name + "，请填写爱拍号和密码", null);
        }
        MallState.codes.remove(phone);
        account.phone = phone;
        account.phoneBound = true;
        if (bid != null) {
            bid.phone = phone;
            bid.phoneBound = true;
        }
        return reply(0, "绑定成功", bid == null ? "" : bid.name);
    }

    /**
     * Exchanges the product for the session's account: refuses with 27 (no session), 25005
     * (unknown or off-shelf), 25009 (out of stock), -1 (coins short, or a physical product without
     * a full receiver); otherwise creates the order and answers it in the shape ExchangeReturnedData
     * reads.
     */
    static synchronized String exchange(MallServer.Request request) throws JSONException {
        MallState.Account account = MallState.current(request);
        if (account == null) {
            return reply(27, "请先登录", null);
        }
        MallState.Product product = MallState.product(request.param("productId"));
        if (product == null || "2".equals(product.status)) {
            return reply(25005, "商品不存在或已下架", null);
        }
        if (product.stock <= 0 || "4".equals(product.status)) {
            return reply(25009, "库存不足", null);
        }
        if (account.coins < product.price) {
            return reply(-1, "金币不足", null);
        }
        boolean real = "2".equals(product.category);
        String name = request.param("name");
        String phone = request.param("phone");
        String address = request.param("address");
        if (real && (empty(name) || empty(phone) || empty(address))) {
            return reply(-1, "收货信息不完整", null);
        }
        MallState.Order order = MallState.createOrder(account, product);
        if (real) {
            order.receiver = account.receiver = name;
            order.phone = phone;
            order.address = account.address = address;
        }
        if ("3".equals(product.category)) {
            order.useUrl = "http://m.gamemall.example/mall/apps/key_action-use_key-" + order.keyNum + ".html";
        }
        JSONObject json = new JSONObject(reply(0, real ? "兑换成功，我们会尽快为您发货" : "兑换成功", null));
        json.put("data", new JSONObject().put("product", product.name).put("category", product.category)
                .put("useUrl", order.useUrl));
        json.put("key", new JSONObject().put("id", order.id).put("key_num", order.keyNum)
                .put("key_pass", order.keyPass).put("orderId", order.id));
        return json.toString();
    }

    /** The use page of a bought 兑换码. */
    static synchronized String useKey(MallServer.Request request) {
        request.html();
        for (MallState.Order order : MallState.orders) {
            if (!order.keyNum.isEmpty() && request.path.contains("_key-" + order.keyNum + ".")) {
                return "<html><head><title>兑换码</title></head><body><p>" + order.productName + "</p><p>卡号："
                        + order.keyNum + "</p><p>请在游戏内的兑换入口输入卡号和密码使用</p></body></html>";
            }
        }
        return "<html><head><title>兑换码</title></head><body><p>兑换码不存在</p></body></html>";
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
