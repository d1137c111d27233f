/*
 * Four mutable string fields, holding image values and appUid, each starting empty.
 */
package com.valteren.whpe.qrcode.bean.request

class QueryFacePhotoRequestBody {
    var imageType = ""
    var idFrontImage = ""
    var personImage = ""
    var appUid = ""
}
