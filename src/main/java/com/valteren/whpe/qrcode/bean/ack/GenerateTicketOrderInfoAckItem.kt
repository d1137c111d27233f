/*
 * One ticket: seat given by layer, number and x/y, an Int price, and string date, time, isVip and
 * palce.
 */
package com.valteren.whpe.qrcode.bean.ack

class GenerateTicketOrderInfoAckItem {
    var layerNo: Int = 0
    var seatNo: Int = 0
    var seatX: Int = 0
    var seatY: Int = 0
    var reallyPrice: Int = 0
    var chooseDate: String = ""
    var chooseTime: String = ""
    var isVip: String = ""
    var palce: String = ""
}
