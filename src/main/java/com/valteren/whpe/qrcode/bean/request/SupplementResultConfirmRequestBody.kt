/*
 * Carries a recharge order id, its result sign and a tac value.
 */
package com.valteren.whpe.qrcode.bean.request

class SupplementResultConfirmRequestBody {
    var supplementOrderId = ""//充值订单号
    var resultSign = ""//充值结果
    var tac = ""
}
