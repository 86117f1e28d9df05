/*
 * Receives broker request outcomes: validateFail gets a precondition message, while
 * validateSuccess and requestFail get the request struct.
 */
package com.tencent.portfolio.tradex.interfaces

import com.tencent.foundation.connection.TPAsyncRequest

internal interface ValidateRequestListener {
    fun validateSuccess(result: TPAsyncRequest.AsyncRequestStruct)
    fun validateFail(failMsg: String)
    fun requestFail(failMsg: TPAsyncRequest.AsyncRequestStruct)
}
