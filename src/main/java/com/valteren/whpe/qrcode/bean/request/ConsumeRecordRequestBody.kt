/*
 * Carries a card code, a time range and paging values, all as strings.
 */
package com.valteren.whpe.qrcode.bean.request

class ConsumeRecordRequestBody {
    var qrcardCode = ""
    var startTime = ""
    var endTime = ""
    var pageNo = ""
    var pageSize = ""

}
