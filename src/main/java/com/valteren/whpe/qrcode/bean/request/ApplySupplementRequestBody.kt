/*
 * Mutable request payload for a supplement, mixing one integer amount with string card, order and
 * terminal fields.
 */
package com.valteren.whpe.qrcode.bean.request

class ApplySupplementRequestBody {
    /**
     * This is the only Int field. The other string fields start empty, except termianlType and
     * encryType, which have preset defaults.
     */
    var reciveMoney: Int = 0
    var termianlType : String = "02"
    var csn : String = ""
    var plateOrderId : String = ""
    var terminalOrderNo : String = ""
    var baseFile : String = ""
    var appFile : String = ""
    var cardHome : String = ""
    var cardArea : String = ""
    var qcInit : String = ""
    var ccount : String = ""
    var isam : String = ""
    var encryType : String = "21"
}
