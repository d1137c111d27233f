/*
 * Response envelope carrying a code, message, signature and the payload kept as an untyped
 * JsonObject.
 */
package com.valteren.whpe.qrcode.bean.ack

import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.Base

class Ack : Base() {
    var respCode: String = ""
    var respMsg: String = ""
    var data: JsonObject = JsonObject()
    var sign: String = ""
    fun isSuccess(): Boolean {
        // Only the exact code "01" counts as success.
        return "01" == respCode
    }

    override fun toString(): String {
        return "{\"respCode\":\"$respCode\", \"respMsg\":\"$respMsg\", \"data\":$data, \"sign\":\"$sign\"}"
    }
}
