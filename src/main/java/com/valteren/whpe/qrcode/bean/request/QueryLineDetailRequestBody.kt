/*
 * Seven mutable string fields, all starting empty; the lng and lat coordinates are held as text,
 * not numbers.
 */
package com.valteren.whpe.qrcode.bean.request

class QueryLineDetailRequestBody {
    var lineId = ""
    var lng = ""
    var lat = ""
    var gpstype = ""
    var targetOrder = ""
    var stationName = ""
    var nextStationName = ""
}
