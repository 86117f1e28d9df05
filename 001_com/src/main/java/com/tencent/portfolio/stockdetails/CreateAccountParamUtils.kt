/*
 * Records where an account-opening flow was started, for a user who has not yet opened a trading
 * account. It does this by writing a small JSON object into the shared hybrid key-value store
 * under the key "openAccountFromDetail". Both overloads check the account state first and write to
 * the same key, so whichever runs last wins.
 */
package com.tencent.portfolio.stockdetails

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.hippy.HyBridKeyValueMemoryManagerComponent
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager
import org.json.JSONObject

public object CreateAccountParamUtils {
    @JvmStatic
    public fun writeOpenAccountParamToHybridStorage(from: String)
    {
        if (TradeHSBrokerManager.INSTANCE.isOpenAccount().not()) {
            val params = mapOf("from" to from )
            val jsonObject = JSONObject(params)
            val hybridKvStorage = MDMG.getComponent(HyBridKeyValueMemoryManagerComponent::class.java)
            hybridKvStorage.putValue("openAccountFromDetail", jsonObject.toString(), null)
        }
    }

    @JvmStatic
    public fun writeOpenAccountParamToHybridStorage(stockData: BaseStockData?): Unit {
        if (stockData == null) {
            return
        }
        if (TradeHSBrokerManager.INSTANCE.isOpenAccount().not()) {
            if (!hsStockCanTrade(stockData)) return
            val paramMap = mutableMapOf<String,String>()
            paramMap.put("stockCode",stockData.mStockCode.getStockCodeSymbol())
            val isSZ = stockData.mStockCode.isPrefixSZ()
            val from: String
            paramMap.put("stockMarket", if (isSZ) "0" else "1")
            from = if (isSZ || stockData.mStockCode.isPrefixSH()) "detail" else ""
            paramMap.put("from",from)
            val jsonObject = JSONObject(paramMap)
            val hybridKvStorage = MDMG.getComponent(HyBridKeyValueMemoryManagerComponent::class.java)
            hybridKvStorage.putValue("openAccountFromDetail", jsonObject.toString(), null)
        }
    }

    /**
     * True for listed stocks not flagged isHSGPNQ, and for on-site funds, convertible bonds and
     * isHSZS items.
     */
    private fun hsStockCanTrade(stockData: BaseStockData): Boolean {
        return ((stockData.isHSGP && stockData.isHSGPNQ.not()) || stockData.isOnSiteFund || stockData.isHSConvertibleBonds || stockData.isHSZS)
    }
}
