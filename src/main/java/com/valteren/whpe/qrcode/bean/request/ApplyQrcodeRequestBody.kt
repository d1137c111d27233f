/*
 * Mutable request payload holding a phone number and a QR pay type that defaults to "prepay".
 */
package com.valteren.whpe.qrcode.bean.request

class ApplyQrcodeRequestBody {
    var phoneNum : String = ""
    var qrPayType : String = "prepay"
}
