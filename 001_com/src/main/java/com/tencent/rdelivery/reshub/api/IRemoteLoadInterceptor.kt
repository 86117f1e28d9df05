package com.tencent.rdelivery.reshub.api

/**
 * Remote load interceptor, for intercept remote load request.
 */
interface IRemoteLoadInterceptor {

    /**
     * Whether the interceptor is enabled.
     */
    fun isEnabled(): Boolean

    /**
     * Whether the interceptor should intercept the load request.
     *
     * @param resId resource identifier
     * @return true if the load request should be intercepted
     */
    fun shouldIntercept(resId: String): Boolean

    /**
     * Resource has been checked from remote, you can decide if you use remote or not.
     *
     * @param resId resource identifier
     * @param callback original load request callback, you can run it in your own way
     * @param onSkipped if you want cancel the loading process, you can call this callback
     */
    fun interceptLoad(resId: String, callback: Runnable, onSkipped: Runnable)
}
