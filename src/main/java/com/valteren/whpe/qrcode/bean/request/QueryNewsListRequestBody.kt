/*
 * pageChoose defaults to "homePage", while phoneNum and spaceId start empty.
 */
package com.valteren.whpe.qrcode.bean.request

class QueryNewsListRequestBody {
    var pageChoose = "homePage"
    var phoneNum = ""
    var spaceId = ""
}
