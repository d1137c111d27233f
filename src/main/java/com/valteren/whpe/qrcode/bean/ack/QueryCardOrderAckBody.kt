/*
 * Pairs a record count string with a list of order items. The count is set separately and not read
 * from the list size.
 */
package com.valteren.whpe.qrcode.bean.ack

class QueryCardOrderAckBody {
    var recordNum = "" //记录数
    var dataArray = ArrayList<QueryCardOrderAckBodyItem>()
}
