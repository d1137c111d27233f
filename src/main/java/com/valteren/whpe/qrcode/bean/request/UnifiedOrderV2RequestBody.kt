/*
 * Order request fields, each a nullable string that starts empty.
 */
package com.valteren.whpe.qrcode.bean.request

class UnifiedOrderV2RequestBody {
    /**
     * Amount is held as text, not as a number.
     */
    var  amount: String?=""
    var  payPurpose: String?=""
    var  cardNo: String?=""
    var payWay: String?=""
    var phoneNum: String?=""
    var tradeType: String?=""
    var deposit: String?=""
    var qrcardCode: String?=""
}
