/*
 * Login request body carrying a phone number and check code.
 */
package com.valteren.whpe.qrcode.bean.request

class LoginRequestBody {
    var phoneNum=""
    var checkCode=""
}
