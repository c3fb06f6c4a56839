/*
 * Stand-in for the billing service's pay pages (m.privetix.com): pay.php opens an order for the
 * game's purchase and shows it; payCenter.php?action=orderResult shows whether it was paid. No
 * payment can be made here: every order stays unpaid unless a test calls setPaid.
 */
package com.alvotia.stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayService {

    static class Order {
        String id;
        String uid;
        String productName;
        String serverName;
        int finalPrice;
        boolean paid;
    }

    /** order id (the game's thirdOrderId, or one made here) -> order */
    static final Map<String, Order> orders = new LinkedHashMap<String, Order>();

    static void register() {
        MallServer.route("/zuihuiwan/apps/pay.php", PayService::pay);
        MallServer.route("/payCenter.php", PayService::orderResult);
    }

    /** Only a test's own call marks an order paid. */
    public static synchronized void setPaid(String orderId) {
        orders.get(orderId).paid = true;
    }

    static synchronized String pay(MallServer.Request request) {
        request.html();
        String id = request.param("thirdOrderId");
        if (id == null || id.isEmpty()) {
            id = "P" + (orders.size() + 1);
        }
        Order order = orders.get(id);
        if (order == null) {
            order = new Order();
            order.id = id;
            order.uid = request.param("uid");
            order.productName = request.param("productName");
            order.serverName = request.param("serverName");
            order.finalPrice = Integer.parseInt(request.param("final_price"));
            orders.put(id, order);
        }
        return page(order);
    }

    static synchronized String orderResult(MallServer.Request request) {
        request.html();
        Order order = orders.get(request.param("orderId"));
        if (order == null) {
            return "<html><head><title>支付结果</title></head><body><p>订单不存在</p></body></html>";
        }
        return page(order);
    }

    private static String page(Order order) {
        String result = "http://m.privetix.com/payCenter.php?action=orderResult&orderId=" + order.id;
        StringBuilder html = new StringBuilder();
        html.append("<html><head><title>支付平台</title></head><body>");
        html.append("<p>订单号：").append(order.id).append("</p>");
        html.append("<p>商品：").append(order.productName).append("</p>");
        html.append("<p>区服：").append(order.serverName).append("</p>");
        html.append(String.format("<p>金额：%d.%02d 元</p>", order.finalPrice / 100, order.finalPrice % 100));
        html.append("<p>状态：").append(order.paid ? "已支付" : "未支付").append("</p>");
        html.append("<p><a href=\"").append(result).append("\">查看支付结果</a></p>");
        html.append("<button onclick=\"Android.backToGame()\">返回游戏</button>");
        html.append("<script>Android.webViewInit('").append(result).append("','").append(result)
                .append("','").append(result).append("');");
        if (order.paid) {
            html.append("Android.paySuccess('{\"orderId\":\"").append(order.id)
                    .append("\",\"payType\":\"test\"}');");
        }
        html.append("</script></body></html>");
        return html.toString();
    }
}
