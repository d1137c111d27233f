/*
 * Holds one trade's amount, time, type and payment way.
 */
package com.valteren.whpe.qrcode.bean.ack

class TradeItem {
    var tradeAmount: Int = 0
    var tradeTime: String = ""
    var tradeType: String = ""
    var tradePayWay: String = ""
}
