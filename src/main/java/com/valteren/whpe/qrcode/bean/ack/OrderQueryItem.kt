package com.valteren.whpe.qrcode.bean.ack

class OrderQueryItem {
    /**
     * Zero is also the default, so unset and zero look alike.
     */
    var orderAmt: Int = 0 //订单金额
    var merchantOderNo = "" //平台第三方流水号
    var cardNo = ""
    var selectType = ""  //0充值订单 1购月卡订单(包括购买、续购)
    var orderGenerateTime = ""
    var orderResultTime = ""
    /**
     * Codes are two-digit strings; "01" does not equal "1".
     */
    var orderStatus = ""  //00待支付 01支付成功 02支付失败 03订单关闭
    var cityCode = ""
    var payMerchantOrderIds = ""
    var payPurpose = "00" //00 普通订单 09:充值抬头(月卡押金)   08:充值抬头(月卡余额)
}
