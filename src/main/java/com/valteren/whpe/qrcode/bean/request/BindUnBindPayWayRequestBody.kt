/*
 * Request payload for a pay way operation; operateType defaults to "bind", and the other fields
 * start empty.
 */
package com.valteren.whpe.qrcode.bean.request

class BindUnBindPayWayRequestBody {

    var phoneNum : String = ""
    var payWay : String = ""
    var qrCardNo : String = ""
    var payWayUnbindType : String = ""
    var operateType : String = "bind"
}
