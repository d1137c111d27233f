/*
 * Carries longitude and latitude as strings, plus a search distance defaulting to "500".
 */
package com.valteren.whpe.qrcode.bean.request

class StationByDistanceRequestBody {
    var longitude = "" // 经度
    var latitude = "" //     纬度
    var distance = "500"// 距离
}
