/*
 * Carries a business type and a route id with a free-form JSON param object.
 */
package com.valteren.whpe.qrcode.bean.request

import com.google.gson.JsonObject

class TransparentRequestBody {
    var businessType = ""
    var param = JsonObject()
    var routeId = ""
}
