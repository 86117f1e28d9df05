/*
 * Lets shared trade code fetch login codes, send HTTP requests and keep broker sessions through
 * host classes. The callback APIs of GetCodeHandler and TPAsyncRequest are turned into suspend
 * functions with suspendCancellableCoroutine, and every callback resumes through safeResume.
 * Sessions are stored per broker code in TradeBrokerRequestManager as JSON, written by
 * syncSessionToHost and read back by getSessionFromHost. KmpTradeRequest overrides response
 * parsing so that JSON text becomes a JSONObject.
 */
package com.tencent.portfolio.func_kmpmodule.bridge

import com.example.libinterfacemodule.modules.transactionlogic.LoginCodeData
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.tradex.manager.TradeBrokerRequestManager
import com.tencent.portfolio.tradex.server.GetCodeHandler
import com.tencent.portfolio.tradex.server.IGetCode
import com.tencent.qqstock.kmp.lib.core.native_.bridge.TradeRequestBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.traderequest.api.TradeRequestParamsDto
import com.tencent.qqstock.kmp.lib.core.traderequest.api.TradeSessionDto
import com.tencent.tddiag.logger.TDLog
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import java.util.Hashtable
import kotlin.coroutines.resume

/**
 * 交易请求 Adapter Android 实现
 *
 * sendRequest 使用 TPAsyncRequest 发送 HTTP。
 */
class TradeRequestBridgeAdapterImpl : TradeRequestBridgeAdapter {

    companion object {
        private const val TAG = "TradeRequestBridgeAdapterImpl"
    }

    /**
     * Resuming a continuation that was already resumed throws IllegalStateException. This method
     * logs that exception and swallows it, so a repeated callback does not pass the exception on.
     */
    private fun <T> safeResume(continuation: CancellableContinuation<T>, value: T) {
        try {
            continuation.resume(value)
        } catch (e: IllegalStateException) {
            TDLog.a(TAG, "safeResume: continuation already resumed, ${e.message}")
        }
    }

    override suspend fun getCode(brokerCode: String, domain: String): String? {
        return suspendCancellableCoroutine { continuation ->
            if (domain.isEmpty()) {
                safeResume(continuation, null)
                return@suspendCancellableCoroutine
            }

            val handler = GetCodeHandler()
            handler.requestLoginCode(domain, object : IGetCode {
                override fun onSuccess(data: LoginCodeData) {
                    safeResume(continuation, data.loginCode)
                }

                // The failure code and message are not passed on, so the caller only sees null.
                override fun onFail(code: String, msg: String) {
                    safeResume(continuation, null)
                }
            })
        }
    }

    override suspend fun sendRequest(brokerCode: String, request: TradeRequestParamsDto): String? {
        return suspendCancellableCoroutine { continuation ->
            try {
                // 构建 TPAsyncRequest.AsyncRequestStruct
                val header = Hashtable<String, String>()
                request.headers.forEach { (k, v) -> header[k] = v }

                val postBody = Hashtable<String, String>()
                // Param values are turned into strings for the form body, so an Int 5 becomes "5".
                // Null params give an empty body.
                request.params?.forEach { (k, v) -> postBody[k] = v.toString() }

                val tpRequest = TPAsyncRequest.AsyncRequestStruct()
                tpRequest.url = request.url
                tpRequest.header = header
                tpRequest.postNamePair = postBody

                val tradeRequest = KmpTradeRequest(object : TPAsyncRequest.TPAsyncRequestCallback {
                    override fun onRequestComplete(result: TPAsyncRequest.AsyncRequestStruct?) {
                        // A JSONObject is serialized and a String passes through as is. Anything
                        // else, including a null result, becomes an error JSON with retcode
                        // 100001.
                        val resultStr = when (val obj = result?.reqResultObj) {
                            is JSONObject -> obj.toString()
                            is String -> obj
                            else -> """{"retcode":"100001","retmsg":"Unknown response type"}"""
                        }
                        safeResume(continuation, resultStr)
                    }

                    override fun onReqeustFailed(result: TPAsyncRequest.AsyncRequestStruct?) {
                        val errMsg = result?.mErrorMsg ?: "Request failed"
                        // JSONObject.quote escapes the message, so the body stays valid JSON even
                        // when the message contains a quote mark.
                        safeResume(continuation, """{"retcode":"100002","retmsg":${JSONObject.quote(errMsg)}}""")
                    }
                })

                // The thread name carries the broker code, so broker ABC gives
                // kmpTradeRequest_ABC.
                tradeRequest.startHttpThread("kmpTradeRequest_$brokerCode")
                tradeRequest.doRequest(tpRequest)

                // Registered after the request starts; if cancellation happens first, the handler
                // still runs at once and cancels this call's request.
                continuation.invokeOnCancellation {
                    tradeRequest.cancelRequest()
                }
            } catch (e: Exception) {
                // Setup failures also resume with a string, using retcode 100003. A null exception
                // message becomes the text null.
                safeResume(continuation, """{"retcode":"100003","retmsg":${JSONObject.quote(e.message.toString())}}""")
            }
        }
    }

    override fun syncSessionToHost(brokerCode: String, accountMode: String, session: TradeSessionDto) {
        try {
            val json = JSONObject()
            // Only non-null fields are written, under the snake_case keys that getSessionFromHost
            // reads back.
            session.wzqQlskey?.let { json.put("wzq_qlskey", it) }
            session.qlskey?.let { json.put("qlskey", it) }
            session.wzqQluin?.let { json.put("wzq_qluin", it) }
            session.qluin?.let { json.put("qluin", it) }
            session.wzqQlappid?.let { json.put("wzq_qlappid", it) }
            session.qlappid?.let { json.put("qlappid", it) }

            TradeBrokerRequestManager.setBrokerCookie(brokerCode, json)
        } catch (e: Exception) {
            // Errors are printed and swallowed, and the caller is not told.
            e.printStackTrace()
        }
    }

    override fun getSessionFromHost(brokerCode: String, accountMode: String): TradeSessionDto? {
        val sessionJson = TradeBrokerRequestManager.getBrokerSession(brokerCode) ?: return null
        return try {
            // optString yields an empty string for absent keys and takeIf turns empty into null. A
            // field synced as null or as an empty string therefore comes back as null.
            TradeSessionDto(
                wzqQlskey = sessionJson.optString("wzq_qlskey").takeIf { it.isNotEmpty() },
                qlskey = sessionJson.optString("qlskey").takeIf { it.isNotEmpty() },
                wzqQluin = sessionJson.optString("wzq_qluin").takeIf { it.isNotEmpty() },
                qluin = sessionJson.optString("qluin").takeIf { it.isNotEmpty() },
                wzqQlappid = sessionJson.optString("wzq_qlappid").takeIf { it.isNotEmpty() },
                qlappid = sessionJson.optString("qlappid").takeIf { it.isNotEmpty() },
            )
        } catch (e: Exception) {
            null
        }
    }

    override fun clearSessionFromHost(brokerCode: String, accountMode: String) {
        TradeBrokerRequestManager.clearBrokerSession(brokerCode)
    }

    /**
     * 自定义 TPAsyncRequest，将 JSON 格式的响应解析为 JSONObject
     */
    private class KmpTradeRequest(callback: TPAsyncRequest.TPAsyncRequestCallback) :
        TPAsyncRequest(callback) {

        /**
         * Blank or null bodies give null. Text starting with { or [ is tried as a JSONObject and
         * falls back to the untrimmed original on failure, so an array like [1,2] comes back as a
         * string. Other text is returned unchanged.
         */
        override fun inThreadParseResponseData(dataSourceType: Int, responseData: String?): Any? {
            if (responseData.isNullOrBlank()) return null

            val trimmed = responseData.trim()

            // JSON 格式 — 尝试解析为 JSONObject
            if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
                return try {
                    JSONObject(trimmed)
                } catch (e: Exception) {
                    // 解析失败时直接返回原始字符串
                    responseData
                }
            }

            return responseData
        }
    }
}
