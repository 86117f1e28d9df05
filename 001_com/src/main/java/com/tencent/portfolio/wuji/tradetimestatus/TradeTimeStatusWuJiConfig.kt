/*
 * Fetches the trade outer-business config through WujiCallCenter and keeps the first TradeTimeBean
 * of the reply for later reads. The class is a singleton, created lazily under synchronization on
 * first access to instance. requestConfig builds the request with a fixed cache key and forwards
 * success or failure to an optional ConfigCallback. tradeTimeBean() returns null until a success
 * with non-empty data arrives.
 */
package com.tencent.portfolio.wuji.tradetimestatus

import com.tencent.portfolio.wuji.WujiAppId
import com.tencent.portfolio.wuji.WujiCallCenter
import com.tencent.portfolio.wuji.WujiParam
import com.tencent.portfolio.wuji.WujiSchemaId
import com.tencent.portfolio.wuji.tradetimestatus.json.TradeTimeBean
import com.tencent.portfolio.wuji.tradetimestatus.json.TradeTimeResponse

class TradeTimeStatusWuJiConfig private constructor(){
    companion object {
        val instance: TradeTimeStatusWuJiConfig by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            TradeTimeStatusWuJiConfig()
        }
    }

    /**
     * Once set, a later success with null or empty data leaves the earlier bean in place.
     */
    private var tradeTimeBean: TradeTimeBean? = null

    fun tradeTimeBean(): TradeTimeBean? {
        return this.tradeTimeBean
    }

    open interface ConfigCallback<T>{
        fun onSuccess2(data: T)
        fun onFailed4()
    }

    /**
     * A null configCallback still sends the request and still updates the stored bean.
     */
    fun requestConfig(configCallback: ConfigCallback<TradeTimeResponse>?) {

        val param = WujiParam.Builder(WujiAppId.TRADE, WujiSchemaId.TRADE_OUTER_BIZ_CONFIG)
            .setCacheKey("trade_outer_biz")
            .build()

        WujiCallCenter.requestConfig(param, object : WujiCallCenter.WujiCallback<TradeTimeResponse> {
            override fun onSuccess(orignal: String?, response: TradeTimeResponse) {

                // Null or empty data skips the assignment but still reports success with the full
                // response.
                if (response.data?.isNotEmpty() == true){
                    tradeTimeBean = response.data[0]
                }

                configCallback?.onSuccess2(response)
            }

            override fun onFailed() {
                configCallback?.onFailed4()
            }
        })
    }
}
