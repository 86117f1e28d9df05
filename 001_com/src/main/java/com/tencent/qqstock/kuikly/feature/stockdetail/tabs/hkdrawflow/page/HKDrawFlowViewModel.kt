/*
 * Loads flow and analysis data into the page and decides whether the page shows its empty state.
 * Initial flow data arrives in a native event, after which analysis is fetched. Later, both are
 * refetched on a manual refresh, or by a timer. The timer runs only while the tab is active, and
 * it refetches only when the market status reply has status true. An isDestroyed flag is checked
 * before each request and in each callback, so nothing is written to the page after onDestroy.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.timer.Timer
import com.tencent.qqstock.kuikly.base.getMarketStatusModule
import com.tencent.qqstock.kuikly.base.getNetworkModule
import com.tencent.qqstock.kuikly.base.trackEventWithParams
import com.tencent.qqstock.kuikly.common.constant.QSMarketStateKind
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.data.DrawFlowModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.data.HKAnalysisModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.data.HKDrawFlowConfig

class HKDrawFlowViewModel(
    private val page: QSStockDetailHKDrawFlowTabPage,
    private val stockCode: String
) {
    /**
     * Read once from page params in onCreated; an empty string is stored as null.
     */
    var selectedSectionTitle: String? = null
        private set
    private var isDestroyed = false
    private var autoRefreshTimer: Timer = Timer()

    fun onCreated() {
        selectedSectionTitle = page.pagerData.params.optString("selectedSectionTitle", "").ifEmpty { null }
    }

    fun onNativeDataInitUpdate(eventData: JSONObject) {
        // Accepts either a wrapper holding a data object or the payload itself.
        val dataJson = eventData.optJSONObject("data") ?: eventData
        parseFlowData(dataJson)
        loadAnalysisFromServer()
    }

    fun onTabActivated() {
        startAutoRefresh()
    }

    fun onTabDeactivated() {
        stopAutoRefresh()
    }

    fun onManualRefresh() {
        loadFlowFromServer()
        loadAnalysisFromServer()
    }

    fun reportTabClick() {
        page.trackEventWithParams("sd_fund_click", "stockid" to stockCode)
    }

    /**
     * The flag is set before the timer stops, so callbacks already in flight return without
     * touching the page.
     */
    fun onDestroy() {
        isDestroyed = true
        stopAutoRefresh()
    }

    private fun loadFlowFromServer() {
        if (isDestroyed) return
        val param = JSONObject()
        param.put("code", stockCode)
        param.put("type", "")
        page.getNetworkModule().requestGet(HKDrawFlowConfig.HKFF_HOST + HKDrawFlowConfig.HKFF_PATH, param, null) { result, success, _ ->
            if (isDestroyed || !success) return@requestGet
            val jsonData = result.optJSONObject("data")
            if (jsonData != null) {
                parseFlowData(jsonData)
            }
        }
    }

    private fun loadAnalysisFromServer() {
        if (isDestroyed) return
        val klineType = page.analysisKlineType
        val dataCount = page.analysisDataCount
        val fqType = page.analysisFqType
        // Positional comma-joined string with two empty fields between the kline type and the data
        // count, built from the page's current settings at request time.
        val paramStr = "${stockCode},${klineType},,,${dataCount},${fqType}"
        val param = JSONObject()
        param.put("param", paramStr)
        page.getNetworkModule().requestGet(HKDrawFlowConfig.HK_ANALYSIS_HOST + HKDrawFlowConfig.HK_ANALYSIS_PATH, param, null) { result, success, _ ->
            if (isDestroyed || !success) return@requestGet
            val jsonData = result.optJSONObject("data")
            if (jsonData != null) {
                val model = HKAnalysisModel.fromJson(jsonData)
                if (model != null) {
                    // Only a successfully parsed model replaces the page's current one, and the
                    // empty state is then recomputed.
                    page.analysisModel = model
                    reevaluateIsEmpty()
                }
            }
        }
    }

    private fun parseFlowData(dataJson: JSONObject) {
        val model = DrawFlowModel.parseModel(dataJson)
        if (model != null) {
            page.flowModel = model
            reevaluateIsEmpty()
        }
    }

    private fun reevaluateIsEmpty() {
        // The page is empty only when neither the flow data nor the analysis data is valid; either
        // one alone keeps content shown.
        page.updateIsEmpty(!page.isFlowDataValid() && !page.isAnalysisDataValid())
    }

    private fun startAutoRefresh() {
        // Cancelling first keeps repeated activations from stacking timers.
        stopAutoRefresh()
        // A new Timer replaces the cancelled one before scheduling.
        autoRefreshTimer = Timer()
        // The first tick and every later tick come after the 5000 ms interval, so activation
        // itself does not fetch.
        autoRefreshTimer.schedule(HKDrawFlowConfig.AUTO_REFRESH_INTERVAL, HKDrawFlowConfig.AUTO_REFRESH_INTERVAL) {
            if (isDestroyed) return@schedule
            checkMarketStatusAndRefresh()
        }
    }

    private fun checkMarketStatusAndRefresh() {
        page.getMarketStatusModule().marketStatus(QSMarketStateKind.HK) { rst ->
            if (isDestroyed) return@marketStatus
            // A null reply or a false status skips this tick entirely.
            if (rst != null && rst.optBoolean("status", false)) {
                loadFlowFromServer()
                loadAnalysisFromServer()
            }
        }
    }

    private fun stopAutoRefresh() {
        autoRefreshTimer.cancel()
    }
}
