/*
 * Part of the backend stand-in (not the real server): the ID photo upload, real-name applications,
 * the real-name check of a card and the user's application records. The audit is outside the app:
 * a test decides it through audit().
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RealNameCalls {
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private final QrcodeServer server;
    /** Uploaded files by the path the upload answered. */
    private final Map<String, byte[]> files = new HashMap<>();
    /** Applications, oldest first; "owner" is the phone of the user who sent one. */
    private final List<JsonObject> records = new ArrayList<>();
    /** The card type each card number was last checked with. */
    private final Map<String, String> cardTypes = new HashMap<>();

    RealNameCalls(QrcodeServer server) {
        this.server = server;
        server.handlers.put("realName", this::realName);
        server.handlers.put("checkRealName", this::checkRealName);
        server.handlers.put("getRealNameRecord", this::getRealNameRecord);
    }

    /** Decides the pending application of the card: approved, or rejected with the remark. */
    public void audit(String cardNo, boolean approved, String remark) {
        synchronized (server) {
            JsonObject record = latest(cardNo);
            if (record == null || !record.get("auditStatus").getAsString().equals("01")) {
                throw new IllegalStateException("no pending application for " + cardNo);
            }
            record.addProperty("auditStatus", approved ? "02" : "99");
            record.addProperty("auditRemark", remark);
        }
    }

    /** The file stored under a path the upload answered, or null. */
    public byte[] file(String path) {
        synchronized (server) {
            return files.get(path);
        }
    }

    /** Multipart upload: stores each file part and answers pathList {file name: path}. */
    void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        JsonObject pathList = new JsonObject();
        synchronized (server) {
            for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                Matcher name = FILENAME.matcher(headerEnd < 0 ? "" : part.substring(0, headerEnd));
                if (name.find()) {
                    String fileName = new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    String path = "upload/" + (files.size() + 1) + "/" + fileName;
                    files.put(path, part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                    pathList.addProperty(fileName, path);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("pathList", pathList);
        JsonObject ack = pathList.size() == 0 ? QrcodeServer.ack("99", "没有上传文件") : QrcodeServer.ok(data);
        QrcodeServer.send(exchange, 200, server.gson.toJson(ack).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject realName(JsonObject request) {
        String phone = server.phoneOf(request);
        if (phone == null) return QrcodeServer.ack("99", "请先登录");
        JsonObject data = request.getAsJsonObject("data");
        String cardNo = data.get("cardNo").getAsString();
        if (!files.containsKey(data.get("frontImageUrl").getAsString())) {
            return QrcodeServer.ack("99", "请上传身份证照片");
        }
        JsonObject last = latest(cardNo);
        if (last != null && !last.get("auditStatus").getAsString().equals("99")) {
            return QrcodeServer.ack("99", "该卡已提交实名认证");
        }
        JsonObject record = new JsonObject();
        record.addProperty("owner", phone);
        record.addProperty("cardType", cardTypes.getOrDefault(cardNo, ""));
        record.addProperty("cardNo", cardNo);
        record.add("name", data.get("name"));
        record.add("idCardNo", data.get("IDCard"));
        record.add("phone", data.get("phone"));
        record.add("frontImageUrl", data.get("frontImageUrl"));
        record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.addProperty("auditStatus", "01");
        record.addProperty("auditRemark", "");
        records.add(record);
        return QrcodeServer.ok(new JsonObject());
    }

    /** code "01" approved, "02" pending, "03" none (or the last one rejected). */
    private JsonObject checkRealName(JsonObject request) {
        JsonObject data = request.getAsJsonObject("data");
        String cardNo = data.get("cardNo").getAsString();
        cardTypes.put(cardNo, data.get("type").getAsString());
        JsonObject last = latest(cardNo);
        String status = last == null ? "99" : last.get("auditStatus").getAsString();
        JsonObject body = new JsonObject();
        body.addProperty("code", status.equals("02") ? "01" : status.equals("01") ? "02" : "03");
        return QrcodeServer.ok(body);
    }

    /** The user's applications, newest first. */
    private JsonObject getRealNameRecord(JsonObject request) {
        String phone = server.phoneOf(request);
        if (phone == null) return QrcodeServer.ack("99", "请先登录");
        JsonArray list = new JsonArray();
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).get("owner").getAsString().equals(phone)) list.add(records.get(i));
        }
        JsonObject body = new JsonObject();
        body.add("data", list);
        return QrcodeServer.ok(body);
    }

    private JsonObject latest(String cardNo) {
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).get("cardNo").getAsString().equals(cardNo)) return records.get(i);
        }
        return null;
    }
}
