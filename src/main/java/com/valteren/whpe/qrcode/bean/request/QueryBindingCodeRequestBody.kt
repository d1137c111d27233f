/*
 * Binding code query body with a phone number; actType defaults to "01".
 */
package com.valteren.whpe.qrcode.bean.request

class QueryBindingCodeRequestBody {
    var actType="01"
    var phoneNum=""
}
