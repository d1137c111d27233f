/*
 * Holds one ticket's seat number, id, line, date and time.
 */
package com.valteren.whpe.qrcode.bean.ack

class QueryUserTicketInfoAckItem{
    var seatNo: Int = 0
    var ticketId: String = ""
    var lineNum: String = ""
    var chooseDate: String = ""
    var chooseTime: String = ""

}
