/*
 * Callback pair for a typed request: one method takes parsed data on success, the other error
 * codes and a message.
 */
package com.tencent.portfolio.stockpage.request.common

import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct

interface IRequestCallback<T> {
    fun onReqComplete(data: T?, result: AsyncRequestStruct?)
    fun onReqFailed(connectionError: Int, requestError: Int, msgStr: String?, result: AsyncRequestStruct?)
}
