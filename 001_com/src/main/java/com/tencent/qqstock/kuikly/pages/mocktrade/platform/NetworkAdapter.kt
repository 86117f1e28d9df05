/*
 * Sends HTTP requests through the network bridge module, which each call looks up by name on the
 * pager. fetch reads url, method, query, body, headers and timeout from one options object. It
 * routes GET and POST to the module's dedicated calls and any other method to the module's general
 * request call. get and post call the dedicated ones directly. Every path reorders the module's
 * (data, isSuccess, errorMsg) reply into the caller's (isSuccess, data, errorMsg) callback.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.platform

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.module.TPNetworkModule

/**
 * 网络请求适配器
 *
 * - fetch(options, callback) → 统一请求入口
 * - get / post → 快捷方法
 */
object NetworkAdapter {

    /**
     * 发起 HTTP 请求（统一入口）
     *
     * @param options 请求配置参数，包含：
     *   - url: 请求地址（必填）
     *   - method: 请求方法（GET/POST，默认GET）
     *   - headers: 请求头（JSONObject，可选）
     *   - body: 请求体（JSONObject，可选）
     *   - query: 查询参数（JSONObject，可选）
     *   - timeout: 超时时间（默认15）
     * @param callback 回调，参数: isSuccess, data(JSONObject), errorMsg
     */
    fun fetch(
        pager: BasePager,
        options: JSONObject,
        callback: (isSuccess: Boolean, data: JSONObject?, errorMsg: String) -> Unit
    ) {
        val networkModule = pager.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        val url = options.optString("url", "")
        // Uppercasing sends "post" or "Post" down the POST branch; a missing url is passed on as
        // an empty string.
        val method = options.optString("method", "GET").uppercase()
        val headers = options.optJSONObject("headers")
        val body = options.optJSONObject("body")
        val query = options.optJSONObject("query")
        val timeout = options.optInt("timeout", 15)

        when {
            method == "GET" -> {
                // A null query is replaced by an empty object, and null goes as the third
                // argument.
                networkModule.requestGet(
                    url,
                    query ?: JSONObject(),
                    null
                ) { data, isSuccess, errorMsg ->
                    callback(isSuccess, data, errorMsg)
                }
            }
            method == "POST" -> {
                networkModule.requestPost(
                    url,
                    query ?: JSONObject(),
                    body ?: JSONObject()
                ) { data, isSuccess, errorMsg ->
                    callback(isSuccess, data, errorMsg)
                }
            }
            else -> {
                // Any method other than GET or POST ends up here, the only branch that passes
                // headers and timeout on; query and body are passed as read, so they may be null.
                networkModule.httpRequest(
                    url,
                    method == "POST",
                    query,
                    body,
                    headers,
                    timeout
                ) { data, isSuccess, errorMsg ->
                    callback(isSuccess, data, errorMsg)
                }
            }
        }
    }

    /**
     * 发起 GET 请求（快捷方法）
     * @param url 请求地址
     * @param query 查询参数
     * @param callback 回调
     */
    fun get(
        pager: BasePager,
        url: String,
        query: JSONObject = JSONObject(),
        callback: (isSuccess: Boolean, data: JSONObject?, errorMsg: String) -> Unit
    ) {
        val networkModule = pager.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        // The default query is a new empty object created for each call that omits it.
        networkModule.requestGet(url, query, null) { data, isSuccess, errorMsg ->
            callback(isSuccess, data, errorMsg)
        }
    }

    /**
     * 发起 POST 请求（快捷方法）
     * @param url 请求地址
     * @param body 请求体
     * @param query 查询参数（可选）
     * @param callback 回调
     */
    fun post(
        pager: BasePager,
        url: String,
        body: JSONObject,
        query: JSONObject? = null,
        callback: (isSuccess: Boolean, data: JSONObject?, errorMsg: String) -> Unit
    ) {
        val networkModule = pager.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        // A null query is replaced by an empty object, the same as in fetch's POST branch.
        networkModule.requestPost(url, query ?: JSONObject(), body) { data, isSuccess, errorMsg ->
            callback(isSuccess, data, errorMsg)
        }
    }
}
