/*
 * Carries content text and its type; both default to empty strings.
 */
package com.valteren.whpe.qrcode.bean.ack

class QueryNewsContentAckBody{
    var content: String = ""
    var contentType: String = ""
}
