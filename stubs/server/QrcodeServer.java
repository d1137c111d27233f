/*
 * A stand-in for the app's backend, not the real server: a small local HTTP server for tests and
 * the launcher. The app reaches it for all of its hosts through the qrcode.server setting
 * (QrcodeRequest.serverUrl). It reads POSTs of {head, data, sign} under /AppServer/, dispatches on
 * head.cmdType, ignores sign, and answers {respCode, respMsg, data, sign} ("01" = success) from
 * what was sent and stored before. Tests seed what a user cannot create through the Java API.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

public class QrcodeServer {
    final Gson gson = new Gson();
    /** One handler per cmdType: takes the whole request {head, data}, returns the Ack. Each area's calls register here. */
    final Map<String, Function<JsonObject, JsonObject>> handlers = new HashMap<>();
    /** QR account balance of each phone, in fen. */
    final Map<String, Integer> balances = new HashMap<>();
    private final List<JsonObject> news = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** Logged-in users: uid -> phone; the token of each uid. */
    private final Map<String, String> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Random random = new Random();
    public final OrderCalls orders = new OrderCalls(this);
    public final CloudCardCalls cloudCards = new CloudCardCalls(this);
    public final QrCardCalls qrCards = new QrCardCalls(this);
    private HttpServer http;
    public final CardCarefulCalls cardChecks = new CardCarefulCalls(this);
    /** The app's config (ad switches, function flag) that queryAdConfig answers. */
    public final AppConfigCalls appConfig = new AppConfigCalls(this);
    public final RealNameCalls realNames = new RealNameCalls(this);
    public final RefundCalls refunds = new RefundCalls(this);

    public QrcodeServer() {
        handlers.put("queryNewsList", this::queryNewsList);
        handlers.put("queryNewsDetail", this::queryNewsDetail);
        handlers.put("querySms", this::querySms);
        handlers.put("login", this::login);
        handlers.put("loadQrParamConfig", request -> ok(gson.fromJson(PARAMS, JsonObject.class)));
    }

    /** Listens on the loopback address; port 0 takes a free port. Returns the bound port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/AppServer/", this::exchange);
        http.createContext("/AppServer/com/prinolix/fileUpload", realNames::upload);
        http.start();
        return getPort();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** A news item shown on page pageChoose ("homePage"/"helpPage") in space spaceId ("1" banner, "2" news, "4" help). */
    public synchronized void addNews(String pageChoose, String spaceId, String contentId, String name, String desc,
                                     String image, String contentType, String content) {
        JsonObject item = new JsonObject();
        item.addProperty("pageChoose", pageChoose);
        item.addProperty("spaceId", spaceId);
        item.addProperty("contentId", contentId);
        item.addProperty("contentName", name);
        item.addProperty("contentDesc", desc);
        item.addProperty("contentImage", image);
        item.addProperty("contentType", contentType);
        item.addProperty("content", content);
        news.add(item);
    }

    /** The check code last sent by SMS to this phone (SMS itself is outside), or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Opens a session for the phone as a login does; returns {uid, token}. */
    public synchronized String[] session(String phone) {
        for (Map.Entry<String, String> user : users.entrySet()) {
            if (user.getValue().equals(phone)) return new String[]{user.getKey(), tokens.get(user.getKey())};
        }
        String uid = "u" + (users.size() + 1);
        users.put(uid, phone);
        tokens.put(uid, Long.toHexString(random.nextLong()));
        return new String[]{uid, tokens.get(uid)};
    }

    /** The city QR parameters that loadQrParamConfig answers, as the app stores them. */
    public static final String PARAMS = "{\"cityQrParamConfig\":{\"paramVersion\":\"1\",\"qrPayType\":\"prepay\","
            + "\"cardAmount\":\"2000&5000&10000\",\"allowLowestAmt\":\"100\",\"payWay\":["
            + "{\"payWayType\":\"prepay\",\"payWayCode\":\"21\",\"payWayName\":\"银联支付\"},"
            + "{\"payWayType\":\"prepay\",\"payWayCode\":\"22\",\"payWayName\":\"支付宝支付\"},"
            + "{\"payWayType\":\"prepay\",\"payWayCode\":\"20\",\"payWayName\":\"微信支付\"}]}}";

    /** Sets the QR account balance of a phone, in fen (top-ups outside the app). */
    public synchronized void setBalance(String phone, int fen) {
        balances.put(phone, fen);
    }

    public synchronized int balance(String phone) {
        return balances.getOrDefault(phone, 0);
    }

    /** The phone of the logged-in user who sent the request (head uid and token), or null. */
    String phoneOf(JsonObject request) {
        JsonObject head = request.getAsJsonObject("head");
        String uid = head.has("uid") ? head.get("uid").getAsString() : "";
        String token = head.has("token") ? head.get("token").getAsString() : "";
        return token.equals(tokens.get(uid)) ? users.get(uid) : null;
    }

    private JsonObject querySms(JsonObject request) {
        String phone = request.getAsJsonObject("data").get("phoneNum").getAsString();
        smsCodes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
        return ok(new JsonObject());
    }

    private JsonObject login(JsonObject request) {
        JsonObject data = request.getAsJsonObject("data");
        String phone = data.get("phoneNum").getAsString();
        if (!data.get("checkCode").getAsString().equals(smsCodes.get(phone))) return ack("02", "验证码错误");
        smsCodes.remove(phone);
        String[] session = session(phone);
        JsonObject body = new JsonObject();
        body.addProperty("uid", session[0]);
        body.addProperty("token", session[1]);
        return ok(body);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] out;
        try (InputStream in = exchange.getRequestBody()) {
            JsonObject request = gson.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            out = gson.toJson(answer(request)).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, status, out);
    }

    /** Writes a JSON reply and closes the exchange. */
    static void send(HttpExchange exchange, int status, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private synchronized JsonObject answer(JsonObject request) {
        String cmdType = request.getAsJsonObject("head").get("cmdType").getAsString();
        Function<JsonObject, JsonObject> handler = handlers.get(cmdType);
        return handler == null ? ack("99", "unknown cmdType: " + cmdType) : handler.apply(request);
    }

    private JsonObject queryNewsList(JsonObject request) {
        JsonObject data = request.getAsJsonObject("data");
        JsonArray contentList = new JsonArray();
        for (JsonObject item : news) {
            if (item.get("pageChoose").equals(data.get("pageChoose")) && item.get("spaceId").equals(data.get("spaceId"))) {
                contentList.add(item);
            }
        }
        JsonObject body = new JsonObject();
        body.add("pageChoose", data.get("pageChoose"));
        body.add("spaceId", data.get("spaceId"));
        body.add("contentList", contentList);
        return ok(body);
    }

    private JsonObject queryNewsDetail(JsonObject request) {
        JsonObject data = request.getAsJsonObject("data");
        for (JsonObject item : news) {
            if (item.get("contentId").equals(data.get("contentId"))) {
                JsonObject body = new JsonObject();
                body.add("content", item.get("content"));
                body.add("contentType", item.get("contentType"));
                return ok(body);
            }
        }
        return ack("99", "内容不存在: " + data.get("contentId").getAsString());
    }

    static JsonObject ok(JsonObject data) {
        JsonObject ack = ack("01", "成功");
        ack.add("data", data);
        return ack;
    }

    static JsonObject ack(String respCode, String respMsg) {
        JsonObject ack = new JsonObject();
        ack.addProperty("respCode", respCode);
        ack.addProperty("respMsg", respMsg);
        ack.add("data", new JsonObject());
        ack.addProperty("sign", "");
        return ack;
    }
}
