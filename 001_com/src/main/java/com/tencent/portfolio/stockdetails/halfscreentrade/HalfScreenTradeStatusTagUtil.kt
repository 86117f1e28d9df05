/*
 * Reads the shared trade-time status config, fetched fresh on every call, for two answers: whether
 * a stock qualifies for the trade-time status view, and which per-broker content entry matches the
 * broker currently selected in TradeHSBrokerManager. A missing config gives false or null.
 */
package com.tencent.portfolio.stockdetails.halfscreentrade

import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager
import com.tencent.portfolio.wuji.tradetimestatus.TradeTimeStatusWuJiConfig
import com.tencent.portfolio.wuji.tradetimestatus.json.BrokerContentBean

object HalfScreenTradeStatusTagUtil {
    @JvmStatic
    fun supportTradeTimeStatusView(stockData: BaseStockData?): Boolean {
        val tradeTimeBean = TradeTimeStatusWuJiConfig.instance.tradeTimeBean()
        // True only when the config exists, its offline field is the string "0", and the stock is
        // one of the five listed kinds; a null stock gives false.
        return tradeTimeBean?.offline == "0"
                && (stockData?.isHSGP_A == true
                || stockData?.isHSConvertibleBonds == true
                || stockData?.isOnSiteFund == true
                || stockData?.isDebtCode == true
                || stockData?.isHKGP == true)
    }

    /**
     * Scans the content keys for one equal to the selected broker ID. It returns null when the
     * config, content, broker or ID is missing, or when no key matches.
     */
    fun curBrokerCfg(): BrokerContentBean? {
        return TradeTimeStatusWuJiConfig.instance.tradeTimeBean()?.content?.let { content ->
            TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo()?.mBrokerID?.let { brokerId ->
                content.keys.forEach {
                    if (it == brokerId) return content[it]
                }
                return null
            }
            return null
        } ?: return null
    }
}
