package com.valteren.whpe.qrcode.bean.ack

/**
 * This is an entry type of QrcodeStatusQueryAckBody.bindWay.
 */
class PayWay {
    var payWayCode = "" //对应的工具类PayWayCode
    var payWayName = "" //支付方式名称(展示)
    var payWayStatus = ""  //0.用户支付通道未绑定
    //1.用户支付通道绑定未开通
    //2.用户支付通道绑定且开通
    var lastQrcodeTime = ""
}
