/*
 * Request payload of personal details plus three image URL fields. Every field is a mutable String
 * that is empty by default.
 */
package com.valteren.whpe.qrcode.bean.request

class CardCarefulRequestBody {
    var type : String = ""
    var name : String = ""
    var phone : String = ""
    var learningSection : String = ""
    var cardNo : String = ""
    var IDCard : String = ""
    var imageUrl : String = ""
    var frontImageUrl : String = ""
    var credentialsImageUrl : String = ""
}
