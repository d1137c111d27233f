/*
 * Mutable holder for an order id and refund amount, both strings that start empty.
 */
package com.valteren.whpe.qrcode.bean.ack

//月卡申请退款
class MonthCardApplyRefundAckBody {
    var orderId = ""
    var refundAmount = ""
}
