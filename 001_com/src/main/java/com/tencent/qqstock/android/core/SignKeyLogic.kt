/*
 * Signs a URL's query string. Non-empty parameter values are URL-decoded, and the pairs are sorted
 * by name and rejoined as name=value with &. The result is suffixed with &key=<salt> and hashed to
 * a 32-character uppercase hex MD5. Null comes back when there is no '?', when decoding fails, or
 * when hashing fails.
 */
package com.tencent.qqstock.android.core

import android.text.TextUtils
import androidx.core.util.Pair
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.security.MessageDigest

object SignKeyLogic {

    const val SIGN_KEY = "YOUR_SIGN_KEY"

    fun signForReqParams(url:String, saltValue:String):String?{
        try {
            val first = url.indexOf('?')
            // With no '?', the method returns null instead of hashing the salt alone.
            if (first < 0) return null

            val params = url.substring(first +1)

            val strings = params.split("&")
            val arrayList = ArrayList<Pair<String, String>>()
            for (str in strings){
                val index = str.indexOf('=')
                if (index >= 0){
                    val key = str.substring(0, index)
                    val value = str.substring(index + 1)
                    // Segments without '=' or with an empty value are dropped, so a=&b=2 signs as
                    // b=2&key=<salt>.
                    if (!TextUtils.isEmpty(value)){
                        // Only the value is decoded, and the key is kept as written; a malformed
                        // escape throws IllegalArgumentException, which is caught below to yield
                        // null.
                        arrayList.add(Pair(key, URLDecoder.decode(value, "UTF-8")))
                    }
                }
            }

            // This is a stable sort on names alone, so duplicate keys keep their URL order.
            arrayList.sortBy { t: Pair<String, String> ->
                t.first
            }

            val buffer = StringBuilder()
            for ( i in arrayList.indices ){
                buffer.append(arrayList[i].first)
                buffer.append("=")
                buffer.append(arrayList[i].second)
                if (i != arrayList.size - 1){
                    buffer.append("&")
                }
            }

            buffer.append("&key=").append(saltValue)
            val resultStr = buffer.toString()
            return md5String(resultStr)
        }catch (exception:UnsupportedEncodingException){
            exception.printStackTrace()
        }catch (exception:IllegalArgumentException){
            exception.printStackTrace()
        }

        return null
    }

    private fun md5String(srcString:String):String?{
        val ret: CharArray
        val hexDigits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')
        try {
            val srcBytes = srcString.toByteArray()
            val digest = MessageDigest.getInstance("MD5")
            digest.update(srcBytes)
            val md5Bytes = digest.digest()
            var index = 0
            ret = CharArray(md5Bytes.size * 2)
            for (b in md5Bytes) {
                // The high nibble comes first: byte 0xFF is -1 as an Int, and -1 ushr 4 and 0xf is
                // 15, so the byte becomes "FF".
                ret[index++] = hexDigits[b.toInt() ushr 4 and 0xf]
                ret[index++] = hexDigits[b.toInt() and 0xf]
            }
            return String(ret)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
