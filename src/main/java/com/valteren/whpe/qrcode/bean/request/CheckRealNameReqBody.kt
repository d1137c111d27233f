package com.valteren.whpe.qrcode.bean.request

/**
 * checkRealName 接口接收的数据体; type is the card's product type.
 */
class CheckRealNameReqBody {
    var cardNo = ""
    var type = ""
}
