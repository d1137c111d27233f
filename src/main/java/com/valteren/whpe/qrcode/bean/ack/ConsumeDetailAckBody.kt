/*
 * Three lists of records; busData and oweData share ConsumeItem, while tradeData uses TradeItem.
 */
package com.valteren.whpe.qrcode.bean.ack

class ConsumeDetailAckBody{
    var busData: ArrayList<ConsumeItem> = ArrayList()
    var oweData: ArrayList<ConsumeItem> = ArrayList()
    var tradeData: ArrayList<TradeItem> = ArrayList()
}
