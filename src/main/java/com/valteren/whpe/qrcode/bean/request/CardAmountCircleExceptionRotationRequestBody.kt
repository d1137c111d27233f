/*
 * Request payload of order and card fields. Only cardHome has a non-empty default ("0105"); every
 * other field starts empty.
 */
package com.valteren.whpe.qrcode.bean.request

class CardAmountCircleExceptionRotationRequestBody {
    var plateOrderId : String = ""
    var cardHome : String = "0105"
    var cardArea : String = ""
    var baseFile : String = ""
    var appFile : String = ""
    var qcInit : String = ""
}
