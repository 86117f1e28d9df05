/*
 * Bundles a request object, its callback and a numeric handle; createRequestUnit is the factory
 * that fills all three.
 */
package com.tencent.portfolio.stockpage.request.common

import com.tencent.portfolio.connect.TPAsyncCommonRequest

/**
 * 一个请求记录
 *
 * @param T			请求数据类型
 * @property mRequest	请求句柄
 * @property mDelegate	请求回调
 *
 */
class CmnRequestUnit<T> {
    var mRequest: TPAsyncCommonRequest? = null
    var mDelegate: IRequestCallback<T>? = null
    var mReqHandle = 0
    companion object {
        /**
         * Counter shared by every unit; the pre-increment makes the first unit's handle 1 and the
         * second 2, so a handle of 0 marks a unit not built by the factory.
         */
        private var reqHandle = 0
        @JvmStatic
        fun <T> createRequestUnit(callback: IRequestCallback<T>?): CmnRequestUnit<T> {
            val request = TPAsyncCommonRequest()
            var reqUnit = CmnRequestUnit<T>().also {
                it.mRequest = request
                it.mDelegate = callback
                it.mReqHandle = ++reqHandle
            }
            return reqUnit
        }
    }
}
