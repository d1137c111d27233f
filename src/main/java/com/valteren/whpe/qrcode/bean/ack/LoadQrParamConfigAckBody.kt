package com.valteren.whpe.qrcode.bean.ack

class LoadQrParamConfigAckBody {
    var cityQrParamVersion = ""
    /**
     * Flags here and in allowOweAmnt are "0"/"1" strings, not booleans.
     */
    var needDeposit = "0"  //0.不需要   1.需要
    var qrPayType = "prepay"  //1. prepay: 预付费  2.afterpay：后付费
    var payWay = mutableListOf<PayWayItem>()
    var payWayUnbindType = "normalUnBind"  //PayWayUnbindType
    var rebackDepositType = "normalReturnDeposit" //1.normalReturnDeposit   普通线下返押金
    //2.onlineBalanceReturnDeposit  线上返余额和押金
    //3.onlineDepositReturnDeposit  线上返押金和押金
    var allowOweAmnt = "0" //是否允许透支 0.不允许   1.允许
}
