// Stand-in for the RDelivery SDK's hash helper (com.tencent.rdelivery.util.SecureHelper): MD5 of a text as lowercase hex.
package com.tencent.rdelivery.util

import java.security.MessageDigest

object SecureHelper {
    @JvmStatic
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}
