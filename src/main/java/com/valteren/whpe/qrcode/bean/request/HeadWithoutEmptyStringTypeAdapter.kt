/*
 * Gson adapter that turns a Head into a JSON object holding only its non-empty string fields.
 * Reading does not parse the input and returns a default Head.
 */
package com.valteren.whpe.qrcode.bean.request

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class HeadWithoutEmptyStringTypeAdapter : TypeAdapter<Head>() {
    // Empty fields are left out; cmdType, cityCode and appId are always written.
    override fun write(out: JsonWriter?, value: Head?) {
        try {
            out?.beginObject()

            // A null Head or a null field falls back to "" and is skipped. For example, token ""
            // is left out, while uid "abc" becomes "uid":"abc".
            if ((value?.appVersion?:"").isNotEmpty()){
                out?.name("appVersion")!!.value(value?.appVersion)
            }
            if ((value?.protocolVersion?:"").isNotEmpty()){
                out?.name("protocolVersion")!!.value(value?.protocolVersion)
            }
            if ((value?.currentTime?:"").isNotEmpty()){
                out?.name("currentTime")!!.value(value?.currentTime)
            }
            if ((value?.token?:"").isNotEmpty()){
                out?.name("token")!!.value(value?.token)
            }
            if ((value?.uid?:"").isNotEmpty()){
                out?.name("uid")!!.value(value?.uid)
            }
            if ((value?.systemInfo?:"").isNotEmpty()){
                out?.name("systemInfo")!!.value(value?.systemInfo)
            }
            out?.name("cmdType")!!.value(value?.cmdType)
            out?.name("cityCode")!!.value(value?.cityCode)
            out?.name("appId")!!.value(value?.appId)
            if ((value?.deviceType?:"").isNotEmpty()){
                out?.name("deviceType")!!.value(value?.deviceType)
            }
            if ((value?.cityQrParamVersion?:"").isNotEmpty()){
                out?.name("cityQrParamVersion")!!.value(value?.cityQrParamVersion)
            }

            out?.endObject()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Reads no tokens from the input and returns a new Head, which has a new time stamp, a new uid
     * and empty fields elsewhere.
     */
    override fun read(input: JsonReader?): Head {
        return Head()
    }
}
