package com.valteren.whpe.qrcode.utils

import java.security.KeyFactory
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64

object RSASecurityServerUtil {
    /**
     * SHA256withRSA signature of content, Base64; priKey is a Base64 PKCS#8 RSA key.
     * A key that cannot be read (such as a placeholder) gives "".
     */
    @JvmStatic
    fun sign(content: String, priKey: String): String {
        return try {
            val key = KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(priKey)))
            val signature = Signature.getInstance("SHA256withRSA")
            signature.initSign(key)
            signature.update(content.toByteArray(Charsets.UTF_8))
            Base64.getEncoder().encodeToString(signature.sign())
        } catch (e: Exception) {
            ""
        }
    }
}
