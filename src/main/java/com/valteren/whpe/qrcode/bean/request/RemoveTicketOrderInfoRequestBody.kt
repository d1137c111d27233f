/*
 * Carries an interface version, defaulting to "0", and a ticket pre-order id.
 */
package com.valteren.whpe.qrcode.bean.request

class RemoveTicketOrderInfoRequestBody {
    /**
     * 接口版本号
     */
    var interfaceVersion = "0"
    /**
     * 购票的订单
     */
    var preOrderId = ""
}
