/*
 * Picks which market value popup to show for a stock, or none. Mainland stocks and indices go to
 * the HS popups, with B shares split by Shanghai or Shenzhen code. Hong Kong stocks are routed by
 * the trading currency in their realtime data, and US stocks go to the US popups. Within each
 * family, the AH allow list or the presence of a diluted value decides between the one-value and
 * two-value variants.
 */
package com.tencent.portfolio.stockdetails.exchange

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockdetails.utils.allowlist.marketvalue.TotalMarketCapitalizationListManager
import com.tencent.portfolio.stockpage.data.RealtimeLongHK
import com.tencent.portfolio.stockpage.data.StockRealtimeData

object MarketValuePopupFactory {


    fun buildPopup(
        context: Context,
        targetView: View,
        stockRealtimeData: StockRealtimeData?,
        stockData: BaseStockData,
        dilutionMarketValue: String?,
    ): AbstractMarketValuePopup? {
        // This test comes first, so a stock that passes isHSMarket or isCsZs never reaches the
        // Hong Kong or US branches.
        return if (stockData.isHSMarket() || stockData.isCsZs()) {
            if (stockData.isHSGP_B()) { // B股
                // B shares skip the AH check: Shanghai codes get the USD-based ShB popup, and all
                // other codes get the Shenzhen one.
                if (stockData.mStockCode.isPrefixSH()) {
                    ShBMarketValuePopup(context, targetView, stockData)
                } else {
                    SzBMarketValuePopup(context, targetView, stockData)
                }
            } else {
                hsMarketValuePopup(context, targetView, stockData)
            }
        } else if (stockData.isHKMarket()) {
            val realtimeLongHK: RealtimeLongHK? = stockRealtimeData?.realtimeLongHK
            val currentCurrency: String? = realtimeLongHK?.currency
            // A null realtime record or null currency falls to the else branch, so the Hong Kong
            // dollar popup is the default. CNY and USD listings reuse the HS and US popups.
            when (currentCurrency) {
                "CNY" -> {
                    hsMarketValuePopup(context, targetView, stockData)
                }

                "USD" -> {
                    usMarketValuePopup(context, targetView, stockData, dilutionMarketValue)
                }

                else -> {
                    hkMarketValuePopup(context, targetView, stockData)
                }
            }
        } else if (stockData.isUSMarket()) {
            usMarketValuePopup(context, targetView, stockData, dilutionMarketValue)
        } else {
            // Callers must handle null, because no popup exists for other markets.
            null
        }
    }


    private fun hsMarketValuePopup(context: Context, targetView: View, stockData: BaseStockData): AbstractMarketValuePopup {
        // 是否属于AH股
        val isAH = TotalMarketCapitalizationListManager.stockInAllowList("ah", stockData)
        return if (isAH) {
            HsMarketValueTypeTwoPopup(context, targetView, stockData)
        } else {
            HsMarketValueTypeOnePopup(context, targetView, stockData)
        }
    }

    private fun hkMarketValuePopup(context: Context, targetView: View, stockData: BaseStockData): AbstractMarketValuePopup {
        // 是否属于AH股
        val isAH = TotalMarketCapitalizationListManager.stockInAllowList("ah", stockData)
        return if (isAH) {
            HkMarketValueTypeTwoPopup(context, targetView, stockData)
        } else {
            HkMarketValueTypeOnePopup(context, targetView, stockData)
        }
    }

    private fun usMarketValuePopup(
        context: Context,
        targetView: View,
        stockData: BaseStockData,
        dilutionMarketValue: String?
    ): AbstractMarketValuePopup {
        // TextUtils.isEmpty treats both null and "" as empty. The diluted value only selects the
        // type and is not passed to the popup.
        if (TextUtils.isEmpty(dilutionMarketValue)) {
            // 为空只展示总市值
            return UsMarketValueTypeOnePopup(context, targetView, stockData)
        }

        // 稀释+基本
        return UsMarketValueTypeTwoPopup(context, targetView, stockData)
    }
}
