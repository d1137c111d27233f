/*
 * Query payload holding a source type, QR card number, phone number and platform user ID, all
 * empty by default.
 */
package com.valteren.whpe.qrcode.bean.request

class ConsumeDetailRequestBody {

    var sourceType : String = ""
    var qrCardNo : String = ""
    var phoneNum : String = ""
    var platformUserId : String = ""
}
