/*
 * Gathers an applicant's details for a card request.
 */
package com.valteren.whpe.qrcode.bean.request

class ApplyQrcodeV2RequestBody {
    var phoneNum = ""
    var qrcardCode = ""
    var name = ""
    var idNo = ""
    /**
     * These optional fields start as null; the ones above start empty.
     */
    var credentialsImage: String? = null
    var idFrontImage: String? = null
    var schoolLevel: String? = null
    var agreeStopCard: Boolean? = null

}
