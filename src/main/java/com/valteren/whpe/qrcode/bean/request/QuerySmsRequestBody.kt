/*
 * Two mutable string fields, phoneNum and checkvalue, both starting empty.
 */
package com.valteren.whpe.qrcode.bean.request

class QuerySmsRequestBody {
    var phoneNum = ""
    var checkvalue = ""
}
