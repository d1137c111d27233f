/*
 * Confirmation payload with a supplement order ID, a result sign and a tac field that has a preset
 * value.
 */
package com.valteren.whpe.qrcode.bean.request

class CardAmountCircleConfirmRequestBody {
    var supplementOrderId : String = ""
    var resultSign : String = ""
    var tac : String = "00000000"
}
