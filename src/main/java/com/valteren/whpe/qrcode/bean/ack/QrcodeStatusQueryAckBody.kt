/*
 * Holds QR card status fields. Deposit and balance are Ints that default to 0, and the bound
 * pay-way list starts empty.
 */
package com.valteren.whpe.qrcode.bean.ack

class QrcodeStatusQueryAckBody {
    var qrCardNo = ""
    var qrCardStatus = ""  //QrCardStatus
    var deposit = 0
    var balance = 0
    var platformUserId = ""

    //多支付通道版本此参数才有值
    var bindWay = mutableListOf<PayWay>()
}
