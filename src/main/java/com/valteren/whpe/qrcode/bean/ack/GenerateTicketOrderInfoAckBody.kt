/*
 * Pre-order summary with ticket count and total price, plus a list of ticket items.
 */
package com.valteren.whpe.qrcode.bean.ack

class GenerateTicketOrderInfoAckBody {
    var preOrderId: String = ""
    var totalTicketNum: Int = 0
    var totalTicketPrice: Int = 0
    var ticketList:ArrayList<GenerateTicketOrderInfoAckItem> = ArrayList()
}
