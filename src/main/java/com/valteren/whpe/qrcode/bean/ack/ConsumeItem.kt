/*
 * One consumption record with an integer amount and its time, route, terminal and city as strings.
 */
package com.valteren.whpe.qrcode.bean.ack

class ConsumeItem {
    var tableTradeNo: String = ""
    var orderStatus: String = ""
    var amount: Int = 0
    var consumeTime: String = ""
    var routeNo: String = ""
    var terminalNo: String = ""
    var cityCode: String = ""
    var cityName: String = ""
}
