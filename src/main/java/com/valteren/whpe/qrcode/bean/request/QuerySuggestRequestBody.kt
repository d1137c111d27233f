package com.valteren.whpe.qrcode.bean.request

/**
 * Four mutable string fields; anonymousFlag is a string rather than a Boolean, and it starts
 * empty.
 */
class QuerySuggestRequestBody {
    var phoneNum = ""
    var typeCode = ""
    var content = ""
    var anonymousFlag = ""
}
