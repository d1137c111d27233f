/*
 * Thirteen mutable string fields, all empty by default; the class itself checks none of them for
 * content.
 */
package com.valteren.whpe.qrcode.bean.request

class QueryFaceRegisterRequestBody {
    var name = ""
    var bid = ""
    var recogId = ""
    var gender = ""
    var idNo = ""
    var birthday = ""
    var idFrontImage = ""
    var idBackImage = ""
    var personImage = ""
    var imageType = ""
    var phone = ""
    var type = ""
    var id = ""
}
