/*
 * Describes one content list entry: its name, description, id, time, type, image and text. Its
 * numbers default to zero.
 */
package com.valteren.whpe.qrcode.bean.ack

class QueryNewsListItem {
    var contentLength: Int = 0
    var contentName: String = ""
    var contentDesc: String = ""
    var contentId: String = ""
    var contentTime: String = ""
    var contentType: String = ""
    var contentImage: String = ""
    var content: String = ""
    var countDown: Int = 0
}
