/*
 * Mutable holder for a token and uid, both strings that start empty.
 */
package com.valteren.whpe.qrcode.bean.ack

class LoginAckBody {
    var token = ""
    var uid = ""
}
