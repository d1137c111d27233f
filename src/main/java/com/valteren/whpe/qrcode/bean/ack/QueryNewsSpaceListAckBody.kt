/*
 * Pairs a page choice string with news lists grouped by space.
 */
package com.valteren.whpe.qrcode.bean.ack

import java.util.ArrayList

class QueryNewsSpaceListAckBody {
    var pageChoose = ""
    var contentList = ArrayList<ContentList>()
}
