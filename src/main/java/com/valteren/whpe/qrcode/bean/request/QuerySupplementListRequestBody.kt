package com.valteren.whpe.qrcode.bean.request

/**
 * Has the same two fields as QueryCardOrderRequestBody, selectType and selectParam, both starting
 * empty.
 */
class  QuerySupplementListRequestBody {
    var selectType = ""
    var selectParam = ""
}
