/*
 * Request body with product type, phone number and staff number, all empty.
 */
package com.valteren.whpe.qrcode.bean.request

class MTHtmlRequestBody {
    var productType=""
    var phoneNum=""
    var staffNo=""
}
