/*
 * Holds a list of QueryTicketByLineIdItem entries with two text fields.
 */
package com.valteren.whpe.qrcode.bean.ack

class QueryTicketByLineIdAckBody{
    var chooseTime: String = ""
    var showSeq: String = ""
    var ticketList: ArrayList<QueryTicketByLineIdItem> = ArrayList<QueryTicketByLineIdItem>()
}
