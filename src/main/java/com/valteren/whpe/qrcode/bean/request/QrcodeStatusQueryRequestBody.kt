/*
 * QR code status query body by phone, with qrPayType defaulting to prepay.
 */
package com.valteren.whpe.qrcode.bean.request

class QrcodeStatusQueryRequestBody {
    var phoneNum=""
    var qrPayType="prepay"
}
