package com.valteren.whpe.qrcode.bean.request

/**
 * realName 接口接收的数据体; frontImageUrl is a path returned by the file upload.
 */
class RealNameReqBody {
    var cardNo = ""
    var name = ""
    var IDCard = ""
    var phone = ""
    var frontImageUrl = ""
}
