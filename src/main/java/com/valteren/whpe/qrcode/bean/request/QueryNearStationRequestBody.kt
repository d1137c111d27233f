/*
 * The lng, lat and gpstype fields are held as strings and start empty.
 */
package com.valteren.whpe.qrcode.bean.request

class QueryNearStationRequestBody {
    var lng = ""
    var lat = ""
    var gpstype = ""
}
