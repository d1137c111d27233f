/*
 * Mutable holder for a card number, account type and max amount, all strings that start empty.
 */
package com.valteren.whpe.qrcode.bean.ack

//拉取码请求返回
class MonthCardPullQrCodeAckBody {
    var cardNum = ""
    var accountType = ""
    var maxAmount = ""
}
