/*
 * Carries a content id and comment text, both empty by default.
 */
package com.valteren.whpe.qrcode.bean.request

class ReplyToNewsBody {
    var contentId: String = ""
    var comment: String = ""
}
