/*
 * Common request header. Each new instance stamps currentTime from DateUtils and a fresh random
 * UUID as uid, and deviceType starts as "Android".
 */
package com.valteren.whpe.qrcode.bean.request

import com.valteren.whpe.qrcode.utils.DateUtils
import java.util.UUID

class Head {

    var appVersion = ""
    var protocolVersion = ""
    var currentTime = DateUtils.getYYYYMMddHHmmss()
    var token = ""
    var uid = UUID.randomUUID().toString()
    var systemInfo = ""
    var cmdType = ""
    var interfaceType=""
    var cityCode = ""
    var appId = ""
    var deviceType = "Android"
    var cityQrParamVersion = ""
}
