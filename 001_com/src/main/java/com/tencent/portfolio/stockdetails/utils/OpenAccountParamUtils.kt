/*
 * Stores the parameters for opening an account from a stock detail page as a JSON string under
 * "openAccountFromDetail" in the hybrid key-value memory store. Nothing is written for null data,
 * when TradeHSBrokerManager reports isOpenAccount, or for stock types that are not tradable, so
 * any earlier value stays in place.
 */
package com.tencent.portfolio.stockdetails.utils

import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.shdynamic.storage.HybridKeyValueMemoryManager
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager
import org.json.JSONObject
import kotlin.jvm.JvmStatic

object OpenAccountParamUtils {

    @JvmStatic
    fun writeOpenAccountParamToHybridStorage(stockData: BaseStockData?) {
        // 开户不缓存参数
        if (stockData == null || TradeHSBrokerManager.INSTANCE.isOpenAccount) {
            return
        }

        // 如果不是可交易类型
        if (!hsStockCanTrade(stockData)) {
            return
        }

        val map = linkedMapOf<String, String>()

        map["stockCode"] = stockData.mStockCode.stockCodeSymbol
        // Any code not prefixed SZ, including SH, maps to market "1".
        map["stockMarket"] = if (stockData.mStockCode.isPrefixSZ) "0" else "1"
        // Codes that are neither SZ nor SH get an empty from value, but the entry is still
        // written.
        val from = when {
            stockData.mStockCode.isPrefixSZ || stockData.mStockCode.isPrefixSH -> "detail"
            else -> ""
        }

        map["from"] = from

        val paramJson = JSONObject(map as Map<*, *>?)

        HybridKeyValueMemoryManager.getInstance().put("openAccountFromDetail", paramJson.toString(), null)
    }

    /**
     * Tradable means an HS stock that is not HSGPNQ, an on-site fund, an HS convertible bond or an
     * HS index.
     */
    private fun hsStockCanTrade(stockData: BaseStockData): Boolean {
        return (stockData.isHSGP && !stockData.isHSGPNQ) || stockData.isOnSiteFund ||
            stockData.isHSConvertibleBonds || stockData.isHSZS
    }
}
