/*
 * Fetches the trade escape config through WujiCallCenter and passes the parsed TradeEscapeResponse
 * to a ConfigCallback. requestConfig builds a WujiParam for the BASE app and the
 * TRADE_ESCAPE_CONFIG schema with a fixed filter, version filtering off and a cache key. It logs
 * the outcome, then forwards success or failure; with a null callback the result is only logged.
 */
package com.tencent.portfolio.tradex.hs.escape

import com.tencent.portfolio.log.PLog
import com.tencent.portfolio.log.PLogTag
import com.tencent.portfolio.wuji.WujiAppId
import com.tencent.portfolio.wuji.WujiCallCenter
import com.tencent.portfolio.wuji.WujiParam
import com.tencent.portfolio.wuji.WujiSchemaId

object TradeEscapeWujiConfig {

    private const val TAG = "TradeEscape"
    /**
     * The filter selects by _id, and TradeEscapeManager reads only the first element of the
     * returned data.
     */
    private const val FILTER_ID = "_id=8888436180"
    private const val CACHE_KEY = "trade_escape_config"

    fun requestConfig(callback: ConfigCallback?) {
        val param = WujiParam.Builder(
            WujiAppId.BASE,
            WujiSchemaId.TRADE_ESCAPE_CONFIG
        )
            .setFilter(FILTER_ID)
            .setVersionFilter(false)
            .setCacheKey(CACHE_KEY)
            .build()

        WujiCallCenter.requestConfig(param, object : WujiCallCenter.WujiCallback<TradeEscapeResponse> {
            // The raw string orignal is not forwarded; only the parsed response reaches callback.
            override fun onSuccess(orignal: String?, response: TradeEscapeResponse) {
                PLog.log(PLogTag.TRADE_LOG, "$TAG requestConfig onSuccess: data size=${response.data?.size}")
                callback?.onSuccess(response)
            }

            override fun onFailed() {
                PLog.log(PLogTag.TRADE_LOG, "$TAG requestConfig onFailed")
                callback?.onFailed()
            }
        })
    }

    interface ConfigCallback {
        fun onSuccess(response: TradeEscapeResponse)
        fun onFailed()
    }
}
