/*
 * New-card request body: card type, image fields, name, phone, ID, mailing choices and amounts,
 * all strings that start empty.
 */
package com.valteren.whpe.qrcode.bean.request

class NewCardRequestBody {
    var cardType=""
    var idCardFront=""
    var idCardBack=""
    var studentCard=""
    var oldCard=""
    var loveCard=""
    var facePhoto=""
    var name=""
    var phoneNum=""
    var idCard=""
    var mailAddress=""
    var mailType=""
    var mailAmount=""
    var chargeAmount=""
    var photoPrintAmount=""
}
