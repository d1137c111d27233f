/*
 * Mutable paging and query fields; both page counters start at 0 and interfaceVersion starts at
 * "0".
 */
package com.valteren.whpe.qrcode.bean.request

class QueryBusLinePageRequestBody {
    var currentPage = 0
    var pageNo = 0
    var interfaceVersion = "0"
    var queryType = ""
    var queryParam = ""
}
