/*
 * Part of the backend stand-in (not the real server): orders. unifiedOrder stores an order and
 * answers the pay parameters of its pay way (21 UnionPay tn, 22 Alipay orderStr, 20 WeChat
 * fields); queryOrder lists the user's orders. Payment itself happens outside: a payment
 * provider tells the backend that an order is paid. Here that notify is pay(ref), which a test
 * hands to a payment stand-in as its payer (e.g. PayTask.payer = server.orders::pay). A paid
 * order runs the handler registered for its payPurpose: "00" raises the QR account balance.
 * The WeChat merchant fields (appId, partnerId, package) are the merchant's fixed settings.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public class OrderCalls {
    private final QrcodeServer server;
    /** merchantOderNo -> order {merchantOderNo, phone, orderAmt, payPurpose, payWay, cardNo, type, goodsOrderNum, plateOrderId, payRef, orderStatus, ...}. */
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** What a paid order of each payPurpose does; other areas add theirs. */
    public final Map<String, Consumer<JsonObject>> onPaid = new HashMap<>();

    OrderCalls(QrcodeServer server) {
        this.server = server;
        server.handlers.put("unifiedOrder", this::unifiedOrder);
        server.handlers.put("queryOrder", this::queryOrder);
        onPaid.put("00", order -> server.balances.merge(order.get("phone").getAsString(), order.get("orderAmt").getAsInt(), Integer::sum));
    }

    /**
     * The provider's notify: marks the order paid whose merchantOderNo or pay reference (tn,
     * orderStr, prepayId) is ref, and runs what its payPurpose pays for. False when no unpaid order matches.
     */
    public boolean pay(String ref) {
        synchronized (server) {
            for (JsonObject order : orders.values()) {
                if ((ref.equals(order.get("merchantOderNo").getAsString()) || ref.equals(order.get("payRef").getAsString()))
                        && order.get("orderStatus").getAsString().equals("00")) {
                    order.addProperty("orderStatus", "01");
                    order.addProperty("orderResultTime", now());
                    Consumer<JsonObject> paid = onPaid.get(order.get("payPurpose").getAsString());
                    if (paid != null) paid.accept(order);
                    return true;
                }
            }
            return false;
        }
    }

    private JsonObject unifiedOrder(JsonObject request) {
        String phone = server.phoneOf(request);
        if (phone == null) return QrcodeServer.ack("02", "登录已失效，请重新登录");
        JsonObject data = request.getAsJsonObject("data");
        int amount = data.get("rechargeAmount").getAsInt();
        if (amount <= 0) return QrcodeServer.ack("31", "订单金额有误");
        String payWay = data.get("payWay").getAsString();
        String no = "M" + System.currentTimeMillis() + orders.size();
        JsonObject payParam = new JsonObject();
        String payRef;
        switch (payWay) {
            case "21":
                payRef = "TN" + no;
                payParam.addProperty("tn", payRef);
                break;
            case "22":
                payRef = "out_trade_no=" + no + "&total_amount=" + amount / 100.0;
                payParam.addProperty("orderStr", payRef);
                break;
            case "20":
                payRef = "wx" + no;
                payParam.addProperty("appId", "wx-app");
                payParam.addProperty("partnerId", "merchant");
                payParam.addProperty("prepayId", payRef);
                payParam.addProperty("packageValue", "Sign=WXPay");
                payParam.addProperty("nonceStr", Long.toHexString(no.hashCode()));
                payParam.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                payParam.addProperty("sign", "");
                break;
            default:
                return QrcodeServer.ack("31", "不支持的支付方式: " + payWay);
        }
        JsonObject order = new JsonObject();
        order.addProperty("merchantOderNo", no);
        order.addProperty("phone", phone);
        order.addProperty("orderAmt", amount);
        for (String key : new String[]{"payPurpose", "payWay", "cardNo", "type", "goodsOrderNum", "plateOrderId"}) {
            order.add(key, data.get(key));
        }
        order.addProperty("payRef", payRef);
        order.addProperty("orderStatus", "00");
        order.addProperty("orderGenerateTime", now());
        order.addProperty("orderResultTime", "");
        orders.put(no, order);
        JsonObject body = new JsonObject();
        body.addProperty("merchantOderNo", no);
        body.add("payParam", payParam);
        return QrcodeServer.ok(body);
    }

    /** The logged-in user's orders, newest first, as OrderQueryItem. */
    private JsonObject queryOrder(JsonObject request) {
        String phone = server.phoneOf(request);
        if (phone == null) return QrcodeServer.ack("02", "登录已失效，请重新登录");
        JsonArray list = new JsonArray();
        for (JsonObject order : orders.values()) {
            if (!order.get("phone").getAsString().equals(phone)) continue;
            JsonObject item = new JsonObject();
            for (String key : new String[]{"orderAmt", "merchantOderNo", "cardNo", "orderGenerateTime", "orderResultTime", "orderStatus", "payPurpose"}) {
                item.add(key, order.get(key));
            }
            list.add(item);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) newestFirst.add(list.get(i));
        JsonObject body = new JsonObject();
        body.add("orderList", newestFirst);
        return QrcodeServer.ok(body);
    }

    static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }
}
