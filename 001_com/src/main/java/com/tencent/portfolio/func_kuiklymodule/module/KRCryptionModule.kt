/*
 * Dispatches three string utilities by method name: an MD5 hex digest, URL encoding and URL
 * decoding. Each reads its input from the "content" field of the JSON params and returns the
 * result directly; other method names go to the base class.
 */
package com.tencent.portfolio.func_kuiklymodule.module

import android.net.Uri

import com.tencent.kuikly.core.render.android.css.ktx.toJSONObjectSafely
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * 加密解密md5相关 Module
 */
class KRCryptionModule : KuiklyRenderBaseModule() {

    companion object {
        const val MODULE_NAME = "KuiklyBridgeCryptionModule"

        const val METHOD_MD5_NAME = "contentMd5"
        const val METHOD_URL_ENCODE_NAME = "urlEncode"
        const val METHOD_URL_DECODE_NAME = "urlDecode"
    }
    override fun call(method: String, params: String?, callback: ((Any?) -> Unit)?): Any? {
        when (method) {
            // A null params string becomes an empty one before parsing.
            METHOD_MD5_NAME -> return contentMd5(params ?: "")
            METHOD_URL_ENCODE_NAME -> return urlEncode(params ?: "")
            METHOD_URL_DECODE_NAME -> return urlDecode(params ?: "")
        }
        return super.call(method, params, callback)
    }

    /**
     * 计算md5
     */
    private fun contentMd5(params: String?): String {
        try {
            val obj = params.toJSONObjectSafely()
            val input = obj.optString("content")

            val md = MessageDigest.getInstance("MD5")
            // Kotlin's toByteArray uses UTF-8, so the digest covers the content's UTF-8 bytes.
            val digest = md.digest(input.toByteArray())
            val hexChars = StringBuilder()

            for (byte in digest) {
                // %02x formats a Byte as unsigned, so -1 gives "ff"; the 16 digest bytes give 32
                // lowercase hex characters.
                val hex = String.format("%02x", byte)
                hexChars.append(hex)
            }

            return hexChars.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        // Reached only when MD5 is unavailable.
        return ""
    }

    /**
     * url编码
     */
    private fun urlEncode(params: String?): String {
        val obj = params.toJSONObjectSafely()
        val input = obj.optString("content")
        // Percent-escapes characters outside Uri's allowed set, e.g. a space becomes %20.
        return Uri.encode(input)
    }

    /**
     * url解码
     */
    private fun urlDecode(params: String?): String {
        val obj = params.toJSONObjectSafely()
        val input = obj.optString("content")
        return Uri.decode(input)
    }

}
