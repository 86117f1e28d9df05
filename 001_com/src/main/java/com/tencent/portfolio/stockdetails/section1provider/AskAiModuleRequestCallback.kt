/*
 * Receives the outcome of AskAiModuleRequest: the parsed reply on success, or the connection and
 * reply codes on failure.
 */
package com.tencent.portfolio.stockdetails.section1provider

import com.tencent.foundation.connection.TPAsyncRequest

interface AskAiModuleRequestCallback {
    fun onRequestComplete(data: Any?, result: TPAsyncRequest.AsyncRequestStruct)
    fun onRequestFailed(connectionCode: Int, code: Int, message: String?, result: TPAsyncRequest.AsyncRequestStruct)
}
