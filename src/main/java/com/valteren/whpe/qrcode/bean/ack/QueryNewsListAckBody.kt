/*
 * Groups QueryNewsListItem entries with two text fields, all starting empty.
 */
package com.valteren.whpe.qrcode.bean.ack

class QueryNewsListAckBody{
    var pageChoose: String = ""
    var spaceId: String = ""
    var contentList: ArrayList<QueryNewsListItem> = ArrayList()
}
