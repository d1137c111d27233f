package com.prinolix.qrcode.hubei_suizhou.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.valteren.whpe.qrcode.bean.ack.Ack;

import java.util.ArrayList;

/**
 * Turns server JSON into beans, and Ack replies into [respCode, respMsg, data JSON] lists.
 */
public class JsonParser {
    private static final Gson GSON = new Gson();

    /**
     * Parses json into an object of bean's class; the bean itself comes back when json is empty
     * or not valid.
     */
    public static Object jsonToBean(String json, Object bean) {
        try {
            Object parsed = GSON.fromJson(json, bean.getClass());
            return parsed == null ? bean : parsed;
        } catch (JsonParseException e) {
            return bean;
        }
    }

    /**
     * Always three entries: respCode, respMsg and data as JSON text; a missing field (or a reply
     * that is no JSON object) gives null.
     */
    public static ArrayList<String> parseJson(String ackJson) {
        JsonObject ack = null;
        try {
            ack = GSON.fromJson(ackJson, JsonObject.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        ArrayList<String> list = new ArrayList<>();
        for (String key : new String[]{"respCode", "respMsg", "data"}) {
            JsonElement value = ack == null ? null : ack.get(key);
            list.add(value == null || value.isJsonNull() ? null
                    : value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return list;
    }

    public static ArrayList<String> parseAckToList(Ack ack) {
        return parseJson(GSON.toJson(ack));
    }
}
