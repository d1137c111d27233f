/*
 * Part of the backend stand-in (not the real server): the annual card check. cardCareful stores an
 * inspection for the logged-in user and answers its fee; queryCardCareful lists the user's
 * inspections; a paid check order (payPurpose "04") approves its inspection. Fees per card type
 * are the city's setting, seeded by tests (none set = free).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardCarefulCalls {
    private final QrcodeServer server;
    /** Fee of the check per card type, in fen. */
    private final Map<String, Integer> fees = new HashMap<>();
    /** Inspections per phone, oldest first. */
    private final Map<String, List<JsonObject>> inspections = new HashMap<>();

    public CardCarefulCalls(QrcodeServer server) {
        this.server = server;
        server.handlers.put("cardCareful", this::cardCareful);
        server.handlers.put("queryCardCareful", this::queryCardCareful);
        server.orders.onPaid.put("04", this::paid);
    }

    /** Sets the fee of the check for a card type ("STUDENT", "OLD", ...), in fen. */
    public void setFee(String type, int fen) {
        synchronized (server) {
            fees.put(type, fen);
        }
    }

    private JsonObject cardCareful(JsonObject request) {
        String phone = server.phoneOf(request);
        if (phone == null) return QrcodeServer.ack("99", "请先登录");
        JsonObject data = request.getAsJsonObject("data");
        for (String key : new String[]{"type", "name", "IDCard", "cardNo"}) {
            if (data.get(key).getAsString().isEmpty()) return QrcodeServer.ack("02", "年审信息不完整: " + key);
        }
        String type = data.get("type").getAsString();
        int fee = fees.getOrDefault(type, 0);
        List<JsonObject> list = inspections.computeIfAbsent(phone, p -> new ArrayList<>());
        JsonObject inspection = new JsonObject();
        // The card catalogue names the elderly card "OLD_FREE"; its records carry that name.
        inspection.addProperty("type", type.equals("OLD") ? "OLD_FREE" : type);
        inspection.add("cardNo", data.get("cardNo"));
        inspection.add("name", data.get("name"));
        inspection.add("IDCard", data.get("IDCard"));
        inspection.addProperty("submitDate", OrderCalls.now());
        // A free check is approved at once; a paid one waits for its order ("00" until paid).
        inspection.addProperty("status", fee == 0 ? "01" : "00");
        inspection.addProperty("plateOrderId", "P" + phone + "-" + (list.size() + 1));
        inspection.addProperty("fee", fee);
        list.add(inspection);
        JsonObject body = new JsonObject();
        body.addProperty("reviewAmount", String.valueOf(fee));
        body.add("plateOrderId", inspection.get("plateOrderId"));
        return QrcodeServer.ok(body);
    }

    /** A paid order of the check ("04") approves the inspection it names by plateOrderId, when it paid the fee. */
    private void paid(JsonObject order) {
        for (List<JsonObject> list : inspections.values()) {
            for (JsonObject inspection : list) {
                if (inspection.get("plateOrderId").equals(order.get("plateOrderId"))
                        && order.get("orderAmt").getAsInt() >= inspection.get("fee").getAsInt()) inspection.addProperty("status", "01");
            }
        }
    }

    private JsonObject queryCardCareful(JsonObject request) {
        String phone = server.phoneOf(request);
        if (phone == null) return QrcodeServer.ack("99", "请先登录");
        JsonArray reviewList = new JsonArray();
        List<JsonObject> list = inspections.getOrDefault(phone, new ArrayList<>());
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"type", "cardNo", "submitDate", "status"}) item.add(key, list.get(i).get(key));
            reviewList.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("reviewList", reviewList);
        return QrcodeServer.ok(body);
    }
}
