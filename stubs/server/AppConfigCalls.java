/*
 * Part of the backend stand-in (not the real server): the app's config that queryAdConfig answers,
 * i.e. the ad switches per position and the flag that shows all home functions. A test sets it;
 * until then the config is empty (no ad, no extra function).
 */
package server;

import com.google.gson.JsonObject;

public class AppConfigCalls {
    private volatile JsonObject config = new JsonObject();

    AppConfigCalls(QrcodeServer server) {
        server.handlers.put("queryAdConfig", request -> QrcodeServer.ok(config.deepCopy()));
    }

    /** Sets the config, e.g. {"adSwitch":{"startPage":"0"},"allFunction":{"showFlag":"1"}}. */
    public void set(String json) {
        config = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
    }
}
