/*
 * Decides, for the grouped minute view, which stocks qualify by code prefix, whether HK data needs
 * filtering from login and HK pay state, and whether a market change should force a refresh. Both
 * refresh checks read the shared MarketsStatus arrays by market index and only read them. Indices
 * 0 to 3 force a refresh when their description changes to the literal "交易中". Every other index
 * forces one on any status change while that market is open.
 */
package com.tencent.portfolio.groups.minute

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.example.libinterfacemodule.modules.pay.PayComponent
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.data.MarketsStatus

object GroupMinuteUtils {

    /**
     * Null data or a null code gives false. Otherwise the result is true when the code matches any
     * of the 13 prefix checks, which are evaluated left to right and stop at the first match.
     */
    fun isSupportStock(stockData: BaseStockData?): Boolean {
        return stockData != null
                && stockData.mStockCode != null
                && (stockData.mStockCode.isPrefixSH()
                || stockData.mStockCode.isPrefixSZ()
                || stockData.mStockCode.isPrefixBJ()
                || stockData.mStockCode.isPrefixHK()
                || stockData.mStockCode.isPrefixUS()
                || stockData.mStockCode.isPrefixPT()
                || stockData.mStockCode.isPrefixUK()
                || stockData.mStockCode.isPrefixFT()
                || stockData.mStockCode.isPrefixFU()
                || stockData.mStockCode.isPrefixNQ()
                || stockData.mStockCode.isPrefixHD()
                || stockData.mStockCode.isPrefixCs()
                || stockData.mStockCode.isPrefixSP())
    }

    /**
     * A logged-out user always needs the filter, and the pay component is not consulted. A
     * logged-in user needs it only when HK pay is not enabled.
     */
    fun isNeedHkFilter20(): Boolean {
        return if (!(MDMG.getComponent(LoginComponent::class.java) as LoginComponent).isLoggedIn()) {
            true
        } else !(MDMG.getComponent(PayComponent::class.java) as PayComponent).isHkPayEnabled
    }

    /**
     * Null input, empty input or a null mMarketOpen gives false. The scan stops at the shortest of
     * the input size, the open array's size and 100. Example: changed [false, true], open [true,
     * true] and describe ["x", "交易中"] return true at i = 1.
     */
    fun needDescForceRefresh(descChanged: BooleanArray?): Boolean {
        if (descChanged != null && descChanged.isNotEmpty() && MarketsStatus.shared().mMarketOpen != null) {
            val openSize = MarketsStatus.shared().mMarketOpen.size
            var i = 0
            while (i < descChanged.size && i < openSize && i < 100) {
                if (descChanged[i] && MarketsStatus.shared().mMarketOpen[i]) {
                    // Markets 0 to 3 are refreshed on their description change
                    if (i == 1 || i == 2
                        || i == 0 || i == 3
                    ) {
                        // The describe array may be shorter than the open array, so this bound
                        // check keeps the lookup from going out of range.
                        if (i < MarketsStatus.shared().mMarketDescribe.size) {
                            if ("交易中" == MarketsStatus.shared().mMarketDescribe[i]) {
                                return true
                            }
                        }
                    }
                }
                i++
            }
        }
        return false
    }

    /**
     * This mirrors needDescForceRefresh but ignores descriptions. It returns true at the first
     * changed, open index of 4 or more. Example: only index 2 changed and open gives false; only
     * index 4 changed and open gives true.
     */
    fun needStatusForceRefresh(statusChanged: BooleanArray?): Boolean {
        if (statusChanged != null && statusChanged.isNotEmpty() && MarketsStatus.shared().mMarketOpen != null) {
            val openSize = MarketsStatus.shared().mMarketOpen.size
            var i = 0
            while (i < statusChanged.size && i < openSize && i < 100) {
                if (statusChanged[i] && MarketsStatus.shared().mMarketOpen[i]) {
                    // Markets other than 0 to 3 are refreshed on their status change
                    if (i != 1 && i != 2
                        && i != 0 && i != 3
                    ) {
                        return true
                    }
                }
                i++
            }
        }
        return false
    }

}
