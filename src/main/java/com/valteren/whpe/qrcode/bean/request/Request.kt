/*
 * Bundles a head, a JSON data object and a sign string into one request, and produces RSA
 * signatures over them with RSASecurityServerUtil.
 */
package com.valteren.whpe.qrcode.bean.request

import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.Base
import com.valteren.whpe.qrcode.utils.RSASecurityServerUtil

class Request : Base() {
    var head = Head()
    var data = JsonObject()
    var sign = ""

    /**
     * Signs "data=<data JSON>&head=<head JSON>", serialized by mGson, with the given key; the
     * result is returned, not stored in sign, so set head and data first and assign sign yourself.
     */
    fun generateSign(thePriKey: String): String {
        return RSASecurityServerUtil.sign("data=" + mGson.toJson(data) + "&head=" + mGson.toJson(head), thePriKey)
    }

    /**
     * Signs "fileName=<name>" with priKey rather than a passed-in key.
     */
    fun generateFileNameSign(fileName: String): String {
        return RSASecurityServerUtil.sign("fileName=$fileName", priKey)
    }


    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            RSASecurityServerUtil.sign(
                    "data={\"selectType\":\"withhold\",\"selectPram\":\"1052150034340069452\",\"selectPramType\":\"merchantOrderNo\"}&head={\"cmdType\":\"queryOrder\",\"cityCode\":\"57\",\"merchantName\":\"MTDP\",\"currentTime\":\"20181016190300\"}",
                    Request().priKey
            )
        }
    }
}
