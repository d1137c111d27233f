/*
 * Two mutable strings: actType defaults to "01" rather than empty, and phoneNum starts empty.
 */
package com.valteren.whpe.qrcode.bean.request

class QueryInviteCodeRequestBody {
    var actType = "01"
    var phoneNum = ""
}
