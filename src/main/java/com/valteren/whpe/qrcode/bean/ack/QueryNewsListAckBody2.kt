package com.valteren.whpe.qrcode.bean.ack

import java.util.ArrayList

/**
 * contentList starts empty, so looping over it with no entries does nothing.
 */
class QueryNewsListAckBody2 {
    var pageChoose = ""
    var contentList = ArrayList<ContentList>()
}
