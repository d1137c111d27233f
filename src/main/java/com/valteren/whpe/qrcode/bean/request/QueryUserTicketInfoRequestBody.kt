package com.valteren.whpe.qrcode.bean.request

/**
 * Paging fields with mixed types: currentPage is the string "0", while pageNo is an Int defaulting
 * to 10.
 */
class QueryUserTicketInfoRequestBody() {
    var interfaceVersion = "0" //接口版本号
    var currentPage = "0"//当前页
    var pageNo = 10
}
