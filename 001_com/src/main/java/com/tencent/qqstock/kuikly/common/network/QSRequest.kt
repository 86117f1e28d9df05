/*
 * Sends a page's HTTP requests through the network module, which is fetched from the pager on each
 * access. Every request returns a fresh RequestHandler, and its cancelCallback flag is checked
 * when the answer arrives. Once that flag is set the callback is suppressed, but the request
 * itself is not stopped. The typed GET and POST variants wrap the raw ones and decode the answer
 * with TPNetworkModule's Json. A failed request or a decode error gives null.
 */
package com.tencent.qqstock.kuikly.common.network

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import kotlinx.serialization.serializer

/**
 * 页面的网络请求入口：经页面的KuiklyBridgeNetworkModule发出请求；表单值先用safeEncode编码
 */
open class QSRequest(private val ctx: IPager) {

    val acquireModule: TPNetworkModule
        get() = ctx.acquireModule(TPNetworkModule.MODULE_NAME)

    /**
     * 按UTF-8做百分号编码，字母、数字和 - _ . ~ 原样保留
     */
    fun safeEncode(value: String): String {
        val out = StringBuilder()
        for (b in value.encodeToByteArray()) {
            // Masking with 0xFF turns the signed byte into 0..255. UTF-8 bytes above 127 therefore
            // get encoded instead of producing negative indexes; for example "é" gives %C3%A9 and
            // a space gives %20.
            val c = b.toInt() and 0xFF
            if (c in 'A'.code..'Z'.code || c in 'a'.code..'z'.code || c in '0'.code..'9'.code ||
                c == '-'.code || c == '_'.code || c == '.'.code || c == '~'.code
            ) {
                out.append(c.toChar())
            } else {
                // The high nibble then the low nibble index HEX, giving uppercase hex: byte 0x2F
                // becomes %2F.
                out.append('%').append(HEX[c shr 4]).append(HEX[c and 0x0F])
            }
        }
        return out.toString()
    }

    /**
     * GET请求；返回的handler取消后不再回调
     */
    fun requestGet(
        url: String,
        query: JSONObject?,
        headers: JSONObject?,
        callback: (JSONObject, Boolean, String) -> Unit
    ): RequestHandler {
        val handler = RequestHandler()
        acquireModule.httpRequest(url, false, query, null, headers) { data, success, errorMsg ->
            if (!handler.cancelCallback) {
                callback(data, success, errorMsg)
            }
        }
        return handler
    }

    /**
     * GET请求；应答按T解码后连同成功标志和错误信息回调，请求失败或解码不了时应答为null；返回的handler取消后不再回调
     */
    inline fun <reified T> requestGet(
        url: String,
        query: JSONObject?,
        crossinline callback: (T?, Boolean, String) -> Unit
    ): RequestHandler = requestGet(url, query, null) { data: JSONObject, success: Boolean, errorMsg: String ->
        val response = if (success) {
            // Decoding goes through the data's JSON text; any exception, such as a missing
            // required field, yields null while success is still passed as true.
            try {
                TPNetworkModule.getJson().decodeFromString(serializer<T>(), data.toString())
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        callback(response, success, errorMsg)
    }

    /**
     * POST请求（表单体）：每个参数值转成字符串后先用safeEncode编码；应答按T解码后回调，请求失败或解码不了时回调null；
     * 返回的handler取消后不再回调
     */
    inline fun <reified T> requestPost(
        url: String,
        params: JSONObject,
        crossinline callback: (T?) -> Unit
    ): RequestHandler = requestPost(url, params, callback = { data: JSONObject, success: Boolean, _: String ->
        val response = if (success) {
            try {
                TPNetworkModule.getJson().decodeFromString(serializer<T>(), data.toString())
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        callback(response)
    })

    /**
     * POST请求（表单体）：每个参数值转成字符串后先用safeEncode编码；应答不解码，原样回调；返回的handler取消后不再回调
     */
    fun requestPost(
        url: String,
        params: JSONObject,
        callback: (JSONObject, Boolean, String) -> Unit
    ): RequestHandler {
        val handler = RequestHandler()
        // An empty params object sends a null body rather than an empty one.
        val body = if (params.length() > 0) {
            JSONObject().also { p ->
                params.keys().forEach { key ->
                    val value = params.opt(key)
                    // Values are turned into strings and then percent-encoded, keys are left as
                    // they are, and values that opt returns as null are skipped.
                    if (value != null) p.put(key, safeEncode(value.toString()))
                }
            }
        } else {
            null
        }
        // The same fixed headers go with every POST; the Content-Type marks the body as
        // form-encoded.
        val headers = JSONObject().apply {
            put("referer", "http://app.example")
            put("Content-Type", "application/x-www-form-urlencoded")
            put("user-agent", "axios")
        }
        acquireModule.httpRequest(url, true, null, body, headers) { data, success, errorMsg ->
            if (!handler.cancelCallback) {
                callback(data, success, errorMsg)
            }
        }
        return handler
    }

    private companion object {
        /**
         * Indexed by nibble value, 0 to 15.
         */
        const val HEX = "0123456789ABCDEF"
    }
}
