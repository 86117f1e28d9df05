// Stand-in for the RDelivery SDK's crypto helper (com.tencent.rdelivery.util.CryptoUtil). The callers show a random AES key
// and an X.509 RSA public key (both made here), but not the cipher modes the server expects: the encrypt/decrypt calls
// refuse, so no encrypted payload is sent and no response is decrypted.
package com.tencent.rdelivery.util

import android.util.Base64
import java.security.Key
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.KeyGenerator

object CryptoUtil {
    @JvmStatic
    fun genAesRandomKey(): Key = KeyGenerator.getInstance("AES").apply { init(128) }.generateKey()

    @JvmStatic
    fun publicKeyFromString(key: String): PublicKey =
        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)))

    @JvmStatic
    fun aesEncrypt(data: ByteArray, key: Key): ByteArray = throw UnsupportedOperationException("cipher form not known")

    @JvmStatic
    fun aesDecrypt(data: ByteArray, key: ByteArray): ByteArray = throw UnsupportedOperationException("cipher form not known")

    @JvmStatic
    fun rsaEncrypt(data: ByteArray, key: Key): ByteArray = throw UnsupportedOperationException("cipher form not known")
}
