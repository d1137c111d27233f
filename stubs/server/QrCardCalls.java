/*
 * Part of the backend stand-in (not the real server): the QR card of each phone. applyQrCard
 * opens it, queryCardInfo reports its status and balance and issues a fresh riding code,
 * consumeDetailQuery lists its rides and paid top-ups. Riding is outside the app: a test seeds
 * rides with ride(), and other states (arrears, no deposit) with setStatus().
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class QrCardCalls {
    private final QrcodeServer server;
    /** phone -> {qrCardNo, qrCardStatus ("01" normal, "02" arrears, "03" no deposit), platformUserId, qrcode}. */
    private final Map<String, JsonObject> cards = new HashMap<>();
    /** phone -> rides, as ConsumeItem. */
    private final Map<String, JsonArray> rides = new HashMap<>();

    QrCardCalls(QrcodeServer server) {
        this.server = server;
        server.handlers.put("applyQrCard", this::applyQrCard);
        server.handlers.put("queryCardInfo", this::queryCardInfo);
        server.handlers.put("consumeDetailQuery", this::consumeDetailQuery);
    }

    /** A ride of the phone's QR card on a route, paid from its balance. */
    public void ride(String phone, int fen, String routeNo) {
        synchronized (server) {
            server.balances.merge(phone, -fen, Integer::sum);
            JsonObject item = new JsonObject();
            item.addProperty("tableTradeNo", "T" + (rides.size() + 1) + System.nanoTime());
            item.addProperty("orderStatus", "01");
            item.addProperty("amount", fen);
            item.addProperty("consumeTime", OrderCalls.now());
            item.addProperty("routeNo", routeNo);
            rides.computeIfAbsent(phone, p -> new JsonArray()).add(item);
        }
    }

    /** Sets the status of the phone's QR card ("01" normal, "02" arrears, "03" no deposit), opening one if none. */
    public void setStatus(String phone, String status) {
        synchronized (server) {
            cards.computeIfAbsent(phone, p -> open(server.session(p)[0])).addProperty("qrCardStatus", status);
        }
    }

    private JsonObject open(String uid) {
        JsonObject card = new JsonObject();
        card.addProperty("qrCardNo", String.format("9100%012d", cards.size() + 1));
        card.addProperty("qrCardStatus", "01");
        card.addProperty("platformUserId", uid);
        return card;
    }

    private JsonObject applyQrCard(JsonObject request) {
        String phone = server.phoneOf(request);
        if (phone == null) return QrcodeServer.ack("02", "登录已失效，请重新登录");
        JsonObject data = request.getAsJsonObject("data");
        if (!phone.equals(data.get("phoneNum").getAsString()) || !"prepay".equals(data.get("qrPayType").getAsString())) {
            return QrcodeServer.ack("09", "开通失败");
        }
        if (cards.containsKey(phone)) return QrcodeServer.ack("99", "二维码卡已开通");
        JsonObject card = open(request.getAsJsonObject("head").get("uid").getAsString());
        cards.put(phone, card);
        JsonObject body = new JsonObject();
        body.add("qrCardNo", card.get("qrCardNo"));
        return QrcodeServer.ok(body);
    }

    private JsonObject queryCardInfo(JsonObject request) {
        String phone = server.phoneOf(request);
        if (phone == null) return QrcodeServer.ack("02", "登录已失效，请重新登录");
        JsonObject card = cards.get(phone);
        JsonObject body = new JsonObject();
        body.addProperty("balance", server.balance(phone));
        body.addProperty("deposit", 0);
        JsonArray bindWay = new JsonArray();
        if (card == null) {
            body.addProperty("qrCardNo", "");
            body.addProperty("qrCardStatus", "00");
        } else {
            // The riding code: card number, issue time and a one-off nonce; the last one issued is kept.
            card.addProperty("qrcode", card.get("qrCardNo").getAsString() + "|" + OrderCalls.now() + "|" + UUID.randomUUID());
            for (String key : new String[]{"qrCardNo", "qrCardStatus", "platformUserId", "qrcode"}) body.add(key, card.get(key));
            JsonObject way = new JsonObject();
            way.addProperty("payWayCode", "00");
            way.addProperty("payWayName", "账户余额");
            way.addProperty("payWayStatus", "2");
            way.addProperty("lastQrcodeTime", OrderCalls.now());
            bindWay.add(way);
        }
        body.add("bindWay", bindWay);
        return QrcodeServer.ok(body);
    }

    /** The phone's rides (busData) and paid QR account top-ups (tradeData). */
    private JsonObject consumeDetailQuery(JsonObject request) {
        String phone = server.phoneOf(request);
        if (phone == null) return QrcodeServer.ack("02", "登录已失效，请重新登录");
        JsonArray trades = new JsonArray();
        for (JsonObject order : server.orders.orders.values()) {
            if (order.get("phone").getAsString().equals(phone) && order.get("payPurpose").getAsString().equals("00")
                    && order.get("orderStatus").getAsString().equals("01")) {
                JsonObject trade = new JsonObject();
                trade.add("tradeAmount", order.get("orderAmt"));
                trade.add("tradeTime", order.get("orderResultTime"));
                trade.addProperty("tradeType", "充值");
                trade.add("tradePayWay", order.get("payWay"));
                trades.add(trade);
            }
        }
        JsonObject body = new JsonObject();
        body.add("busData", rides.getOrDefault(phone, new JsonArray()));
        body.add("oweData", new JsonArray());
        body.add("tradeData", trades);
        return QrcodeServer.ok(body);
    }
}
