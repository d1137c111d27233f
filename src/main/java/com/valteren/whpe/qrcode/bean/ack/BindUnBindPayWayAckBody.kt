/*
 * Bind or unbind result; bindParam keeps its parameters as untyped JSON.
 */
package com.valteren.whpe.qrcode.bean.ack

import com.google.gson.JsonObject

class BindUnBindPayWayAckBody {
    var payWay: String = ""
    var bindOrderId: String = ""
    var bindParam: JsonObject = JsonObject()
}
