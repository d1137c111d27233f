/*
 * Order query body that defaults to selecting by uid through gateway, with empty paging.
 */
package com.valteren.whpe.qrcode.bean.request

class OrderQueryRequestBody {
    var selectType="gateway"
    var selectPramType="uid"
    var selectPram=""
    var pageNo=""
    var pageSize=""
}
