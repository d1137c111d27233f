/*
 * Two mutable string fields, selectType and selectParam, both starting empty.
 */
package com.valteren.whpe.qrcode.bean.request

class QueryCardOrderRequestBody {
    var selectType = ""
    var selectParam = ""
}
