/*
 * Holds one card order record; every field defaults to empty text or zero.
 */
package com.valteren.whpe.qrcode.bean.ack

class QueryCardOrderAckBodyItem{
    var cardNo: String = ""
    var payMoney: Long = 0
    var cardArea: String = ""
    var writeMoney: Long = 0
    var plateOrderId: String = ""
    var payTime: String = ""
    var status: String = ""
}
