/*
 * Carries one ticket order: stations, ticket type and count, contact and ID card data, run day and
 * time, and remarks.
 */
package com.valteren.whpe.qrcode.bean.request

class TeamOrderBody {
    var id: Int = 0
    var startStation: String = ""
    var endStation: String = ""
    var ticketType: String = ""
    /**
     * The ticket count is held as a string, not a number.
     */
    var ticketNum: String = ""
    var phone: String = ""
    var name: String = ""
    var idCardNo: String = ""
    var carType = ""
    var interfaceVersion: String = ""
    var runDay: String = ""
    var runTime: String = ""
    var remark: String = ""
    var validTimeStr: String = ""
    var carNumId: String = ""
}
