/*
 * Callback for data requests that reports either a success value or a failure with error codes.
 */
package com.tencent.portfolio.trade.widget.createaccount.mainpage

import com.tencent.foundation.connection.TPAsyncRequest

interface IMainViewRequestCallback<T> {
    /**
     * The data may be null even on success.
     */
    fun requestSuccess(data: T?)
    fun requestFailed(connectionError: Int, requestError: Int, msgStr: String?, result: TPAsyncRequest.AsyncRequestStruct?)
}
