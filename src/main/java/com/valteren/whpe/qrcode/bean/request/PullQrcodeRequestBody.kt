/*
 * QR code pull body; payWay defaults to "00" and other fields start empty.
 */
package com.valteren.whpe.qrcode.bean.request

class PullQrcodeRequestBody {
    var platformUserId=""
    var qrCardNo=""
    var payWay="00"
    var phoneNum=""
}
