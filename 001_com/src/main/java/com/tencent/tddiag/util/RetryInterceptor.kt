/*
 * Retries a failed OkHttp call on the same thread, waiting a little longer before each new
 * attempt. It retries only on IOException.
 */
package com.tencent.tddiag.util

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class RetryInterceptor(private val maxRetry: Int) : Interceptor {

    companion object {
        private const val TAG = "tddiag.retry"
        private const val RETRY_DELAY_MILLIS = 5_000L
    }

    /**
     * maxRetry counts total attempts. With 3, a failure waits 5 s, a second failure waits 10 s,
     * and a third failure is rethrown. Other exceptions and error responses are returned at once.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var retryCount = 0
        while (true) {
            if (retryCount > 0) {
                val value = retryCount * RETRY_DELAY_MILLIS
                LogUtil.i(TAG, "retry $retryCount for ${request.url} in ${value}ms")
                Thread.sleep(value)
            }
            try {
                return chain.proceed(request)
            } catch (error: IOException) {
                retryCount += 1
                if (retryCount >= maxRetry) {
                    throw error
                }
            }
        }
    }

}
