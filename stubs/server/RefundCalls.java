/*
 * Part of the backend stand-in (not the real server): refund applications and the refund records.
 * Both calls carry the phone in the body and are answered only for that phone's logged-in user (head uid
 * and token). An application takes the amount out of the phone's QR account balance; more than the
 * balance is refused with "24".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefundCalls {
    private final QrcodeServer server;
    /** Applications of each phone, oldest first. */
    private final Map<String, List<JsonObject>> refunds = new HashMap<>();

    RefundCalls(QrcodeServer server) {
        this.server = server;
        server.handlers.put("applyRefund", this::applyRefund);
        server.handlers.put("getRefundRecord", this::getRefundRecord);
    }

    private JsonObject applyRefund(JsonObject request) {
        JsonObject data = request.getAsJsonObject("data");
        String phone = data.get("phoneNum").getAsString();
        if (!phone.equals(server.phoneOf(request))) return QrcodeServer.ack("99", "请先登录");
        int amount;
        try {
            amount = Integer.parseInt(data.get("refundAmount").getAsString());
        } catch (NumberFormatException e) {
            return QrcodeServer.ack("24", "退款金额有误");
        }
        if (amount <= 0) return QrcodeServer.ack("24", "退款金额有误");
        int balance = server.balance(phone);
        if (amount > balance) {
            return QrcodeServer.ack("24", String.format("退款金额超过可退余额%d.%02d元", balance / 100, balance % 100));
        }
        server.setBalance(phone, balance - amount);
        List<JsonObject> list = refunds.computeIfAbsent(phone, k -> new ArrayList<>());
        JsonObject refund = new JsonObject();
        refund.addProperty("orderId", phone + "-" + (list.size() + 1));
        refund.addProperty("refundAmount", String.valueOf(amount));
        refund.add("refundReason", data.get("refundReason"));
        refund.addProperty("applyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        refund.addProperty("refundStatus", "退款处理中");
        list.add(refund);
        JsonObject body = new JsonObject();
        body.add("orderId", refund.get("orderId"));
        body.add("refundAmount", refund.get("refundAmount"));
        return QrcodeServer.ok(body);
    }

    /** The phone's applications, newest first, as a JSON text {list: [...]} in data.data. */
    private JsonObject getRefundRecord(JsonObject request) {
        String phone = request.getAsJsonObject("data").get("phoneNum").getAsString();
        if (!phone.equals(server.phoneOf(request))) return QrcodeServer.ack("99", "请先登录");
        JsonArray list = new JsonArray();
        List<JsonObject> stored = refunds.getOrDefault(phone, new ArrayList<>());
        for (int i = stored.size() - 1; i >= 0; i--) list.add(stored.get(i));
        JsonObject records = new JsonObject();
        records.add("list", list);
        JsonObject body = new JsonObject();
        body.addProperty("data", server.gson.toJson(records));
        return QrcodeServer.ok(body);
    }
}
