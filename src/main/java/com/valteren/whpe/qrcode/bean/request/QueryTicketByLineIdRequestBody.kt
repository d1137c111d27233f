package com.valteren.whpe.qrcode.bean.request

/**
 * interfaceVersion defaults to "0"; the line, time, date and showSeq fields start empty.
 */
class QueryTicketByLineIdRequestBody {
    var interfaceVersion = "0"
    var lineId = ""
    var chooseTime = ""
    var chooseDate = ""
    var showSeq = ""
}
