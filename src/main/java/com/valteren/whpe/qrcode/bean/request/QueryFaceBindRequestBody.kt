/*
 * Five mutable string fields, each left empty until the caller sets it.
 */
package com.valteren.whpe.qrcode.bean.request

class QueryFaceBindRequestBody {
    var cardType = ""
    var cardNo = ""
    var type = ""
    var id = ""
    var idNo = ""
}
