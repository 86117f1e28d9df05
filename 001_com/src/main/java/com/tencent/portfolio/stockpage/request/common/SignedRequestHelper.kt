/*
 * Sends a signed request: executeRequest makes a request unit, picks the V1 or V2 signed struct,
 * sends it through the unit's request object and forwards success or failure to the unit's
 * callback. The unit is returned to the caller.
 */
package com.tencent.portfolio.stockpage.request.common

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.connect.TPAsyncCommonRequest

/**
 * http request util methord
 */
class SignedRequestHelper {
    companion object
    {
        @JvmStatic
        @Deprecated("暂时别用这个方法，发现Gson解析数据的类型转换错误，待后续修复")
        fun <T> executeRequest( reqUrl: String,
                                callback: IRequestCallback<T>?,
                                httpMethod: CmnRequestHttpMethodEnum,
                                signVersion: SignVersion
        ): CmnRequestUnit<T> {
            val reqUnit = CmnRequestUnit.createRequestUnit(callback)
            // The when covers every SignVersion, so adding a version needs a branch here.
            val reqSignStruct: AbstractTPReqBaseStructWithSign<T> = when (signVersion) {
                SignVersion.V1 -> {
                    TPReqBaseStructWithSign(reqUrl, reqUnit, httpMethod)
                }
                SignVersion.V2 -> {
                    TPReqBaseStructWithSignV2(reqUrl, reqUnit, httpMethod)
                }
            }
            // Both callbacks read reqUnit.mDelegate when the response arrives, so replacing the
            // delegate on the returned unit redirects the result, and setting it to null drops it.
            reqUnit.mRequest?.sendRequest(reqSignStruct, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<Any?> {
                override fun commonRequestSuccess(data: Any?, result: TPAsyncRequest.AsyncRequestStruct) {
                    reqUnit.mDelegate?.onReqComplete(data as T?, result)
                }

                // Connection code, request code and message are passed through unchanged.
                override fun commonRequestFail(connectionError: Int, requestError: Int, msgStr: String?, result: TPAsyncRequest.AsyncRequestStruct) {
                    reqUnit.mDelegate?.onReqFailed(connectionError, requestError, msgStr, result)
                }
            })
            return reqUnit
        }
    }
    enum class SignVersion {
        V1,
        V2
    }
}
