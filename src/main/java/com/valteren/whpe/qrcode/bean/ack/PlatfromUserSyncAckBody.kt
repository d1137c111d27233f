/*
 * Mutable holder for a uid and token pair, each a string that starts empty.
 */
package com.valteren.whpe.qrcode.bean.ack

//用户信息同步返回
class PlatfromUserSyncAckBody {
    var uid = ""
    var token = ""
}
