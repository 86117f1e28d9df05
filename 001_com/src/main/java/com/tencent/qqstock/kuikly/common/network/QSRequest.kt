package com.tencent.qqstock.kuikly.common.network

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.module.TPNetworkModule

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
            val c = b.toInt() and 0xFF
            if (c in 'A'.code..'Z'.code || c in 'a'.code..'z'.code || c in '0'.code..'9'.code ||
                c == '-'.code || c == '_'.code || c == '.'.code || c == '~'.code
            ) {
                out.append(c.toChar())
            } else {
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

    private companion object {
        const val HEX = "0123456789ABCDEF"
    }
}
