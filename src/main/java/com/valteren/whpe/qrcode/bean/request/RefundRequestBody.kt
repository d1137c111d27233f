package com.valteren.whpe.qrcode.bean.request

/**
 * Three mutable string fields; refundAmount is held as text and starts empty.
 */
class RefundRequestBody {
    var cardNo = ""
    var refundAmount = ""
    var rebackDepositType = ""
}
