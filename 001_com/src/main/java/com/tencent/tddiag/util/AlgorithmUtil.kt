/*
 * Computes MD5, SHA-1, HMAC-SHA1 and HMAC-SHA256 digests of strings, byte arrays or files, and
 * encodes the resulting bytes as lowercase hex or single-line Base64. Each public hash function
 * picks an algorithm name and passes it to one of two private helpers, getHmac or getDigest. Those
 * helpers turn a missing algorithm or a rejected key into IOException, so callers handle one
 * checked error type. Strings are turned into UTF-8 bytes, which is Kotlin's default for
 * toByteArray, before hashing.
 */
package com.tencent.tddiag.util

import android.util.Base64
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Using the following functions to calculate hash:
 * 1. [getSha1]
 * 2. [getMd5] (String, ByteArray or File)
 * 3. [getHmacSha1]
 * 4. [getHmacSha256]
 *
 * Using the following extension functions to encode data:
 * 1. [toBase64]
 * 2. [toHexString]
 */
internal object AlgorithmUtil {

  private val HEX_DIGITS =
    charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

  @JvmStatic
  fun toHexString(bytes: ByteArray): String {
    val sb = StringBuilder()
    for (it in bytes) {
      // Each byte yields two characters, high nibble first. Masking with 0x0f drops the sign
      // extension, so byte -1 gives "ff" rather than a negative array index.
      sb.append(HEX_DIGITS[it.toInt() shr 4 and 0x0f])
      sb.append(HEX_DIGITS[it.toInt() and 0x0f])
    }
    return sb.toString()
  }

  @JvmStatic
  fun toBase64(bytes: ByteArray): String {
    // NO_WRAP keeps the whole output on one line with no inserted line breaks.
    return Base64.encodeToString(bytes, Base64.NO_WRAP)
  }

  @JvmStatic
  @Throws(IOException::class)
  private fun getHmac(macAlg: String, msg: String, key: String): ByteArray {
    try {
      return Mac.getInstance(macAlg).run {
        // The key string's UTF-8 bytes are used directly as the raw HMAC key, tagged with the same
        // algorithm name as the Mac.
        init(SecretKeySpec(key.toByteArray(), macAlg))
        doFinal(msg.toByteArray())
      }
    } catch (e: NoSuchAlgorithmException) {
      // Both failure kinds are rethrown as IOException with the original exception as the cause.
      throw IOException(e)
    } catch (e: InvalidKeyException) {
      throw IOException(e)
    }
  }

  @JvmStatic
  @Throws(IOException::class)
  fun getHmacSha1(msg: String, key: String): ByteArray {
    return getHmac("HmacSHA1", msg, key)
  }

  @JvmStatic
  @Throws(IOException::class)
  fun getHmacSha256(msg: String, key: String): ByteArray {
    return getHmac("HmacSHA256", msg, key)
  }

  @JvmStatic
  @Throws(IOException::class)
  private fun getDigest(algorithm: String, file: File): ByteArray {
    val messageDigest = try {
      MessageDigest.getInstance(algorithm)
    } catch (e: NoSuchAlgorithmException) {
      throw IOException(e)
    }
    // Create byte array to read data in chunks
    val byteArray = ByteArray(32 * 1024)

    // Read file data and update in message digest
    FileInputStream(file).use {
      while (true) {
        // read returns -1 at end of stream, which ends the loop. The use block closes the stream
        // even if reading throws.
        val bytesCount = it.read(byteArray).takeIf { it != -1 } ?: break
        messageDigest.update(byteArray, 0, bytesCount)
      }
    }
    return messageDigest.digest()
  }

  @JvmStatic
  @Throws(IOException::class)
  private fun getDigest(algorithm: String, bytes: ByteArray): ByteArray {
    // The whole array is hashed in a single digest call.
    return try {
      MessageDigest.getInstance(algorithm)
    } catch (e: NoSuchAlgorithmException) {
      throw IOException(e)
    }.digest(bytes)
  }

  @JvmStatic
  @Throws(IOException::class)
  fun getMd5(file: File) = getDigest("MD5", file)

  @JvmStatic
  @Throws(IOException::class)
  fun getMd5(bytes: ByteArray) = getDigest("MD5", bytes)

  @JvmStatic
  @Throws(IOException::class)
  fun getMd5(data: String) = getDigest("MD5", data.toByteArray())

  @JvmStatic
  @Throws(IOException::class)
  fun getSha1(data: String) = getDigest("SHA-1", data.toByteArray())
}
