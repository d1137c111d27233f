/*
 * A stand-in for the ad SDK's config server (com.seldeno.sdk), not the real server: a small local
 * HTTP server for tests and the example. The SDK reaches it through the seldeno.server setting
 * (YKConfig). It answers the config request (getDispatcherConfig) with {"data": ConfigResBean}
 * built from the ad slot the request names, among those a test seeded through the Java API, and
 * from the SDK build the request carries; an unknown slot gets 404.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdServer {
    private static final Pattern BUILD = Pattern.compile("sdk_build_version(\\d+)");
    private final Gson gson = new Gson();
    private final List<Slot> slots = new ArrayList<>();
    /** Paths of the config requests received, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;

    private static final class Slot {
        String appKey, adid;
        int showType, width, height;
        final List<Map<String, Object>> sources = new ArrayList<>();
    }

    /** Listens on the loopback address; port 0 takes a free port. Returns the bound port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/getDispatcherConfig", this::config);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** An ad slot of the app appKey; showType 1 banner, 3 splash, 6 interstitial; size in px. */
    public synchronized void addSlot(String appKey, String adid, int showType, int width, int height) {
        Slot slot = new Slot();
        slot.appKey = appKey;
        slot.adid = adid;
        slot.showType = showType;
        slot.width = width;
        slot.height = height;
        slots.add(slot);
    }

    /** An ad source (network name, its media and slot id) of a slot; tried in the order added. */
    public synchronized void addSource(String appKey, String adid, String source, String mediaId, String slotId) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("mapper_dsp_media_id", mediaId);
        order.put("mapper_dsp_slot_id", slotId);
        Map<String, Object> item = new LinkedHashMap<>();
        for (Slot slot : slots) {
            if (slot.appKey.equals(appKey) && slot.adid.equals(adid)) {
                order.put("id", slot.sources.size() + 1);
                item.put("source", source);
                item.put("priority", slot.sources.size() + 1);
                item.put("order", order);
                slot.sources.add(item);
            }
        }
    }

    // The SDK appends each parameter name with its value to the path (e.g. ...app_key<key>...adid<id>...).
    private synchronized void config(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        Slot found = null;
        for (Slot slot : slots) {
            if (path.contains("app_key" + slot.appKey) && path.contains("adid" + slot.adid)) {
                found = slot;
            }
        }
        Matcher build = BUILD.matcher(path);
        if (found == null || !build.find()) {
            reply(exchange, 404, "{}");
            return;
        }
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("version", "V" + String.join(".", build.group(1).split("")));
        version.put("loading_screen_time", "5");
        version.put("ad_sources", found.sources);
        Map<String, Object> size = new LinkedHashMap<>();
        size.put("width", found.width);
        size.put("height", found.height);
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("os", 0);
        config.put("show_type", found.showType);
        config.put("pull_internal", 30);
        config.put("global_timeout", 5000);
        config.put("support_ad_size", Collections.singletonList(size));
        config.put("version_control", version);
        reply(exchange, 200, gson.toJson(Collections.singletonMap("data", config)));
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
