/*
 * Groups a list of news items under one space id.
 */
package com.valteren.whpe.qrcode.bean.ack

import java.util.ArrayList

class ContentList {
    var spaceId = ""
    var newsList = ArrayList<QueryNewsListItem>()


}
