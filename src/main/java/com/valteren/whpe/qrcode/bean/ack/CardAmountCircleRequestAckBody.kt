/*
 * Reply to a card top-up request, with order id, time and command strings.
 */
package com.valteren.whpe.qrcode.bean.ack

class CardAmountCircleRequestAckBody {
    var supplementOrderId: String = ""
    var rechargeTime: String = ""
    /**
     * apdu充值指令
     */
    var apdu: String = ""
    var backContent: String = ""
}
