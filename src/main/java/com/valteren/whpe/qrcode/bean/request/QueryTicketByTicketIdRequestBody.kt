package com.valteren.whpe.qrcode.bean.request

/**
 * interfaceVersion defaults to "0", and ticketId stays empty until it is set.
 */
class QueryTicketByTicketIdRequestBody {
    var interfaceVersion = "0"
    var ticketId = ""
}
