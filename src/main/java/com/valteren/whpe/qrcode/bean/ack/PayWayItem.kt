package com.valteren.whpe.qrcode.bean.ack

/**
 * This is an entry type of LoadQrParamConfigAckBody.payWay, which starts as an empty list.
 */
class PayWayItem {
    var payWayCode = ""  //支付方式编码 1.ALIPAY
    //2.WECHAT
    //3.UNIONPAY_NFC
    //4.UNIONPAY_QRCODE
    //5.JDPAY
    var payWayType = ""  //支付方式类型  linePay:线下支付   onlinePay:在线支付
    var payWayName = ""    //支付方式名称
    var payLevel = "" //支付等级 0:开通   -1:未开通
}
