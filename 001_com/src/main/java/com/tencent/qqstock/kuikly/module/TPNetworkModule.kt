/*
 * Sends HTTP calls to the host through toNative. Every public request method funnels into the
 * private httpRequest, which packs method, URL, body, headers and timeout into one JSON string.
 * The host's result is unpacked into a JSONObject, a success flag, an error message and a
 * NetworkResponse. GET helpers put params on the query string via createRequestUrl, while POST
 * helpers send either JSON text or a form-encoded body. The signed overload adds the host's common
 * params and a sign first, and httpRequestModel layers typed decoding over the plain GET.
 */
package com.tencent.qqstock.kuikly.module

import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.module.NetworkResponse
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.core.NetworkSignStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * 网络请求Bridge模块：请求由宿主的KuiklyBridgeNetworkModule发出，结果经回调返回
 */
class TPNetworkModule : Module() {

    companion object {
        const val MODULE_NAME = "KuiklyBridgeNetworkModule"
        const val METHOD_HTTP_REQUEST = "httpRequest"
        const val METHOD_GET_PARAM = "getParamsByMode"
        const val HTTP_METHOD_GET = "GET"
        const val HTTP_METHOD_POST = "POST"

        /**
         * 解码应答用的Json：忽略模型没有的字段
         */
        fun getJson(): Json = Json { ignoreUnknownKeys = true }
    }

    override fun moduleName() = MODULE_NAME

    /**
     * 按模式取宿主的公共参数，返回JSON文本；宿主未接入时为空串
     */
    fun getParams(mode: ParamMode): String {
        // The mode's numeric value is sent as text.
        return toNative(true, METHOD_GET_PARAM, mode.mode.toString())?.toString() ?: ""
    }

    /**
     * 把参数按key顺序拼到url的查询串上
     */
    fun createRequestUrl(url: String, params: JSONObject?): String {
        // Null or empty params return the URL untouched, so no trailing '?' is added.
        if (params == null || params.length() == 0) {
            return url
        }
        val query = StringBuilder()
        params.keys().forEach { key ->
            if (query.isNotEmpty()) {
                query.append("&")
            }
            // Example: {a:1, b:"x"} on "/p?y=2" yields "/p?y=2&a=1&b=x".
            query.append(key).append("=").append(params.opt(key)?.toString() ?: "")
        }
        // The separator depends on whether a '?' is already present, which lets the signed path
        // call this a second time on an already queried URL.
        return url + (if (url.contains("?")) "&" else "?") + query
    }

    /**
     * This is the only GET overload whose callback receives the NetworkResponse; httpRequestModel
     * depends on it.
     */
    fun requestGet(url: String, params: JSONObject, callback: (JSONObject, Boolean, String, NetworkResponse) -> Unit) {
        httpRequest(HTTP_METHOD_GET, createRequestUrl(url, params), null, null) { data, success, errorMsg, response ->
            callback(data, success, errorMsg, response)
        }
    }

    fun requestGet(url: String, params: JSONObject, headers: JSONObject?, callback: (JSONObject, Boolean, String) -> Unit) {
        httpRequest(HTTP_METHOD_GET, createRequestUrl(url, params), null, headers) { data, success, errorMsg, _ ->
            callback(data, success, errorMsg)
        }
    }

    /**
     * The lambda's arity (three parameters versus four) is what selects this overload over the
     * NetworkResponse one.
     */
    fun requestGet(url: String, params: JSONObject, callback: (JSONObject, Boolean, String) -> Unit) {
        requestGet(url, params, null, callback)
    }

    /**
     * Sends params as JSON text in the body and leaves the URL unchanged, unlike the query/body
     * overload.
     */
    fun requestPost(url: String, params: JSONObject, callback: (JSONObject, Boolean, String, NetworkResponse) -> Unit) {
        httpRequest(HTTP_METHOD_POST, url, params.toString(), null) { data, success, errorMsg, response ->
            callback(data, success, errorMsg, response)
        }
    }

    /**
     * Query goes on the URL; a null body is sent as an empty string.
     */
    fun requestPost(url: String, query: JSONObject, body: JSONObject?, callback: (JSONObject, Boolean, String) -> Unit) {
        httpRequest(HTTP_METHOD_POST, createRequestUrl(url, query), body?.toString() ?: "", null) { data, success, errorMsg, _ ->
            callback(data, success, errorMsg)
        }
    }

    /**
     * GET请求，应答按T解码后回调（成功与否、解码结果、错误信息、应答信息）；请求失败或解码不了时结果为null
     */
    inline fun <reified T> httpRequestModel(
        url: String,
        params: JSONObject,
        crossinline callback: (Boolean, T?, String, NetworkResponse) -> Unit
    ) {
        // Uses the four-argument requestGet so the status code and header fields reach the caller
        // even when decoding fails.
        requestGet(url, params) { data, success, errorMsg, response ->
            val model = if (success) {
                try {
                    // A T with no serializer or a body that does not match both end as a null
                    // model, while success still reports the request outcome.
                    getJson().decodeFromString(serializer<T>(), data.toString())
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
            callback(success, model, errorMsg, response)
        }
    }

    /**
     * isPost为true时body按表单拼接（key=value&...）发送；有signStrategy时带上公共参数和签名
     */
    fun httpRequest(
        url: String,
        isPost: Boolean,
        query: JSONObject?,
        body: JSONObject?,
        headers: JSONObject?,
        timeout: Int = 0,
        signStrategy: NetworkSignStrategy? = null,
        callback: (JSONObject, Boolean, String) -> Unit
    ) {
        var requestUrl = createRequestUrl(url, query)
        if (signStrategy != null) {
            // A signed request carries the common params after its own and the sign over both
            // ("sign", left off when empty), as the ETF evaluation request sends them.
            val commonParams = getParams(ParamMode.ALL_COMMON_PARAMS).let {
                try {
                    // Empty or unparseable common params fall back to an empty object, so signing
                    // goes ahead with the query alone.
                    if (it.isNotEmpty()) JSONObject(it) else JSONObject()
                } catch (e: Throwable) {
                    JSONObject()
                }
            }
            requestUrl = createRequestUrl(requestUrl, commonParams)
            // The sign receives the query and the common params as separate objects; a null query
            // is signed as an empty one.
            val sign = signStrategy.sign(query ?: JSONObject(), commonParams)
            if (!sign.isNullOrEmpty()) {
                requestUrl += (if (requestUrl.contains("?")) "&" else "?") + "sign=" + sign
            }
        }
        // A non-null body is form-encoded whichever method is used; with no body an empty string
        // is sent.
        val bodyStr = body?.let { formBody(it) } ?: ""
        httpRequest(if (isPost) HTTP_METHOD_POST else HTTP_METHOD_GET, requestUrl, bodyStr, headers, timeout) { data, success, errorMsg, _ ->
            callback(data, success, errorMsg)
        }
    }

    /**
     * Joins pairs the same way as createRequestUrl, without any leading separator.
     */
    private fun formBody(body: JSONObject): String {
        val buffer = StringBuilder()
        body.keys().forEach { key ->
            if (buffer.isNotEmpty()) {
                buffer.append("&")
            }
            buffer.append(key).append("=").append(body.opt(key)?.toString() ?: "")
        }
        return buffer.toString()
    }

    /**
     * 宿主回调：success为1时data为应答内容（JSON文本）
     */
    private fun httpRequest(
        method: String,
        url: String,
        body: String?,
        headers: JSONObject?,
        timeout: Int = 0,
        callback: (JSONObject, Boolean, String, NetworkResponse) -> Unit
    ) {
        // Each field is filled for the host: a missing body and missing headers become an empty
        // string and an empty object.
        val params = JSONObject().apply {
            put("url", url)
            put("method", method)
            put("body", body ?: "")
            put("headers", headers ?: JSONObject())
            put("timeout", timeout)
        }
        toNative(false, METHOD_HTTP_REQUEST, params.toString(), { result ->
            val success = result.optInt("success") == 1
            val dataStr = result.optString("data", "")
            val data = try {
                // Empty or non-JSON data becomes an empty object, so callbacks get a JSONObject
                // even on failure.
                if (dataStr.isEmpty()) JSONObject() else JSONObject(dataStr)
            } catch (e: Exception) {
                JSONObject()
            }
            // statusCode arrives as text; when it is absent or not numeric it becomes -1.
            val response = NetworkResponse(result.optString("statusCode").toIntOrNull() ?: -1, result.optString("headerFields"))
            callback(data, success, result.optString("errorMsg"), response)
        }, false)
    }
}
