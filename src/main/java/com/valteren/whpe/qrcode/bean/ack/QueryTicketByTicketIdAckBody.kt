/*
 * Holds one ticket's stations, date, time, prices, seat fields and check code.
 */
package com.valteren.whpe.qrcode.bean.ack

class QueryTicketByTicketIdAckBody{
    var palce: String=""
    var beginStation: String=""
    var endStation: String=""
    var chooseDate: String=""
    var chooseTime: String=""
    /**
     * The prices and seat fields below are Int values that default to zero.
     */
    var busPrice: Int=0
    var vipPrice: Int = 0
    var payMoeny: Int = 0
    var seatNo: Int = 0
    var seatX: Int=0
    var seatY: Int = 0
    var layerNo: Int = 0
    var checkTicketCode: String=""
    var showSeq: String=""
}
