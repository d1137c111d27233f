/*
 * Sync request body carrying phone number, uid and token, all empty.
 */
package com.valteren.whpe.qrcode.bean.request

class PlatfromUserSyncRequestBody {
    var phoneNum=""
    var uid=""
    var token=""
}
