package com.valteren.whpe.qrcode.bean.ack

class MonthCardPayAckBody {
    var payPurpose = ""
    var phoneNum = ""
    /**
     * Codes keep leading zeros, so compare them as strings, not numbers.
     */
    var payWay = "" //01:支付宝   02:微信   03:云闪付
    var rechargeAmount = ""
    var cardNo = ""   //月账户的卡面号
    var times = ""   //月卡购买份数
}
