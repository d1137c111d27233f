/*
 * Request payload that pairs a code with a phone number; actType defaults to "01".
 */
package com.valteren.whpe.qrcode.bean.request

class BindCodeRequestBody {
    var code : String = ""
    var phoneNum : String = ""
    var actType : String = "01"
}
