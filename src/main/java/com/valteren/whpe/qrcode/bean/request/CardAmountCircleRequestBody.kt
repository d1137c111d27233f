/*
 * Request payload with an integer reciveMoney and string order, card and terminal fields.
 */
package com.valteren.whpe.qrcode.bean.request

class CardAmountCircleRequestBody {
    var reciveMoney: Int = 0
    var terminalOrderNo : String = ""
    var plateOrderId : String = ""
    var cardHome : String = "0105"
    var cardArea : String = ""
    var baseFile : String = ""
    var appFile : String = ""
    var qcInit : String = ""
    var csn : String = ""
    /**
     * cardHome, isam and encryType have preset defaults. The other strings start empty and need to
     * be set by the caller.
     */
    var isam : String = "200000000002"
    var encryType : String = "22"
    var ccount : String = ""
}
