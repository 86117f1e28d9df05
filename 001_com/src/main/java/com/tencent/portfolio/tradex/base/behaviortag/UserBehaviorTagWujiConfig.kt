/*
 * Requests the user-behavior-tag mapping config and passes the outcome to an optional caller
 * callback. requestConfig builds a WujiParam with no forced request, the "total" filter variable
 * and an offline cache key, then hands it to WujiCallCenter. Each result is logged under the trade
 * log tag before it is forwarded. Callers implement ConfigCallback to receive the parsed response
 * or a failure signal.
 */
package com.tencent.portfolio.tradex.base.behaviortag

import com.tencent.portfolio.log.PLog
import com.tencent.portfolio.log.PLogTag
import com.tencent.portfolio.wuji.WujiAppId
import com.tencent.portfolio.wuji.WujiCallCenter
import com.tencent.portfolio.wuji.WujiParam
import com.tencent.portfolio.wuji.WujiSchemaId

/**
 * wuji 配置请求：user_behavior_tag_mapping
 */
object UserBehaviorTagWujiConfig {

    private const val TAG = "UserBehaviorTag"

    /** 离线缓存 key */
    private const val CACHE_KEY = "user_behavior_tag_mapping"

    /**
     * 请求 wuji 配置
     *
     * @param callback 回调，成功时返回原始 [UserBehaviorTagResponse]
     */
    fun requestConfig(callback: ConfigCallback?) {
        // CACHE_KEY names the offline copy for this schema, and forceRequest(false) leaves the
        // choice of whether to go to the network to WujiCallCenter.
        val param = WujiParam.Builder(
            WujiAppId.TRADE,
            WujiSchemaId.USER_BEHAVIOR_TAG_MAPPING
        )
            .forceRequest(false)
            .addFilterVar("total")
            .setCacheKey(CACHE_KEY)
            .build()

        WujiCallCenter.requestConfig(
            param,
            object : WujiCallCenter.WujiCallback<UserBehaviorTagResponse> {
                override fun onSuccess(orignal: String?, response: UserBehaviorTagResponse) {
                    // response.data may be null, so the log then reads size=null rather than
                    // throwing.
                    PLog.log(PLogTag.TRADE_LOG, "$TAG requestConfig onSuccess: data size=${response.data?.size}")
                    // callback is nullable, so with a null caller only the log line runs, on both
                    // success and failure.
                    callback?.onSuccess(response)
                }

                override fun onFailed() {
                    PLog.log(PLogTag.TRADE_LOG, "$TAG requestConfig onFailed")
                    callback?.onFailed()
                }
            }
        )
    }

    interface ConfigCallback {
        fun onSuccess(response: UserBehaviorTagResponse)
        fun onFailed()
    }
}
