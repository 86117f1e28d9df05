/*
 * Computes a signature header set for a request URL. buildReqSignHeaderInfo calls computeSign,
 * which turns the query string into decoded name/value pairs and signs them with the implementer's
 * signKey through TPMD5. computeSign returns null when there is no key, no query or a decoding
 * error. The header map then carries an empty x-sa-sign next to fixed app id and version values
 * and the server time.
 */
package com.tencent.portfolio.stockpage.request.common

import android.text.TextUtils


import com.tencent.foundation.cipher.TPMD5
import com.tencent.foundation.connection.solution.urlconnection.ServerTimeUtils

import java.util.Hashtable

interface IRequestSignTool {

    /**
     * An empty key turns signing off.
     */
    fun signKey(): String

    fun buildReqSignHeaderInfo(url: String): Hashtable<String, String> = Hashtable<String, String>().apply {
        val sign = computeSign(url)
        put("x-appid", "android")
        put("x-sa-v", "1")
        put("x-sa-sign", if (TextUtils.isEmpty(sign)) "" else sign!!)
        put("x-timestamp", ServerTimeUtils.getServerTime().toString())
    }

    private fun computeSign(url: String): String? {
        if (TextUtils.isEmpty(this.signKey())) return null
        if (!TextUtils.isEmpty(this.signKey())) {
            try {
                val baseUrl = url
                val queryStartIndex = baseUrl.indexOf('?')
                // A URL without '?' yields no signature rather than one built from the key alone.
                if (queryStartIndex < 0) return null

                val queryParams = baseUrl.substring(queryStartIndex + 1)

                var params = queryParams.split("&")
                val sortedParams = arrayListOf<Pair<String, String>>()

                params.forEach { param ->
                    val equalIndex = param.indexOf('=')
                    if (equalIndex >= 0) {
                        val key = param.substring(0, equalIndex)
                        val value = param.substring(equalIndex + 1)
                        val decoedValue = when {
                            // Malformed percent escapes such as a=%2 make decode throw
                            // IllegalArgumentException, which is caught below, so the whole
                            // signature becomes null.
                            value.isNotEmpty() -> java.net.URLDecoder.decode(value, "UTF-8")
                            else -> ""
                        }
                        // Parameters with empty values, such as b=, are left out of the signed
                        // string.
                        if (decoedValue.isNotEmpty()) {
                            sortedParams.add(Pair(key, decoedValue))
                        }
                    }
                }

                // 按参数名排序后拼接，并附加签名密钥做 MD5
                sortedParams.sortWith { o, n -> o.first.compareTo(n.first) }

                val sb = StringBuilder()
                // For ?b=2&a=1 and key K, this builds a=1&b=2&key=K. Names are compared ordinally
                // and are never decoded, so uppercase names sort first.
                sortedParams.forEachIndexed { index, pair ->
                    sb.append(pair.first)
                    sb.append("=")
                    sb.append(pair.second)
                    if (index != sortedParams.size - 1) {
                        sb.append("&")
                    }
                }
                sb.append("&key=")
                sb.append(this.signKey())
                return TPMD5.md5String(sb.toString())
            } catch (e: java.io.UnsupportedEncodingException) {
                e.printStackTrace()
                return null
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                return null
            }
        }
        return null
    }
}
