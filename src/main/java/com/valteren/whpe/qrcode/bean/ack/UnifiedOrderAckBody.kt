/*
 * Holds an order number, a card number and payment parameters kept as a Gson JsonObject.
 */
package com.valteren.whpe.qrcode.bean.ack

import com.google.gson.JsonObject

class UnifiedOrderAckBody{
    var merchantOrderNo: String = ""
    var payParam: JsonObject = JsonObject()
    var cardNo: String = ""
}
