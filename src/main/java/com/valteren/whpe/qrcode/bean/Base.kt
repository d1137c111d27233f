/*
 * Abstract parent for the beans; its Gson and key fields are @Transient, so Gson leaves them out
 * when a subclass is serialised.
 */
package com.valteren.whpe.qrcode.bean

import com.google.gson.Gson
import com.google.gson.JsonObject

abstract class Base {
    @Transient
    protected val priKey = "PRIVATE_KEY_PLACEHOLDER"

    @Transient
    protected val puKey = ""

    @Transient
    protected val mGson = Gson()

    private fun jsonObject2KeyValue(jsonObject: JsonObject): String {
        // Keys are sorted and nested objects recurse, so {b:1,a:{c:2}} gives "a&c&2b&1"; a value
        // that fails asString is logged and left out.
        val keys = jsonObject.keySet().sorted()
        val sb = java.lang.StringBuilder()
        keys.forEach {
            try {
                sb.append(it).append("&")
                if (jsonObject.get(it).isJsonObject) {
                    sb.append(jsonObject2KeyValue(jsonObject.get(it).asJsonObject))
                } else {
                    sb.append(jsonObject.get(it).asString)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return sb.toString()
    }
}
