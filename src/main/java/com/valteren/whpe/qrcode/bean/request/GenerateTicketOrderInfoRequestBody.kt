/*
 * Ticket order request payload in which ticketNum starts at 0 and chooseLayerNum starts at 1.
 */
package com.valteren.whpe.qrcode.bean.request

class GenerateTicketOrderInfoRequestBody {
    var ticketNum : Int = 0
    /**
     * interfaceVersion is held as the String "0", not as a number.
     */
    var interfaceVersion : String = "0"
    var lineRunId : String = ""
    var palce : String = ""
    var isVip : String = ""
    var chooseLayerNum : Int = 1
}
