/*
 * Two-field request payload with a status and an order ID, both empty by default.
 */
package com.valteren.whpe.qrcode.bean.request

class BleChargeAckCallbackRequestBody {
    var status : String = ""
    var orderId : String = ""
}
