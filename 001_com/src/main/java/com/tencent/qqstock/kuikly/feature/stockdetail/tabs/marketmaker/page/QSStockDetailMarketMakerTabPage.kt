/*
 * Shows the market maker tab of a stock detail page. Native code pushes the first data through
 * onNativeDataInitUpdate, and a manual refresh fetches it again by HTTP GET with the stock code as
 * symbol. Both paths store the parsed model in the observable makerData, which buildContentView
 * passes to MarketMakerDetailView. Native data that fails to parse marks the tab empty, while a
 * failed or unparsable server reply keeps whatever data is already shown. pageDestroyed, set in
 * onDestroyExtra, makes network callbacks that arrive later do nothing.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.marketmaker.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.getNetworkModule
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.base.BaseStockDetailTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.marketmaker.data.MarketMakerModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.marketmaker.view.MarketMakerDetailView

/**
 * 个股详情 - 做市 Tab 页面
 * 数据由 Native 侧通过 bridge 提供，手动刷新时向服务端请求。
 */
internal class QSStockDetailMarketMakerTabPage : BaseStockDetailTabPage() {

    private var pageDestroyed = false
    /**
     * Observable, and read inside the attr block in buildContentView, so assigning a new model
     * updates the detail view.
     */
    private var makerData: MarketMakerModel? by observable(null)

    companion object {
        private const val TAG = "MarketMakerTabPage"
    }

    // ==================== 曝光配置 ====================

    override val exposureEventName: String = "stock_detail_marketMaker_click"
    override fun exposureEventParams(): Map<String, String> {
        return mapOf("stockid" to stockCode)
    }

    // ==================== 数据接收（Native → Kotlin） ====================

    override fun onNativeDataInitUpdate(eventData: JSONObject) {
        // Accepts either a wrapper with a "data" object or the model fields at the top level.
        val dataJson = eventData.optJSONObject("data") ?: eventData
        val parsed = MarketMakerModel.parseData(dataJson)
        if (parsed == null) {
            isEmpty = true
            return
        }
        makerData = parsed
        isEmpty = false
    }

    // ==================== 生命周期 ====================

    override fun onTabActivated() {}

    override fun onTabDeactivated() {}

    override fun onManualRefresh() {
        requestDataFromServer()
    }

    override fun onDestroyExtra() {
        pageDestroyed = true
    }

    // ==================== 数据请求（Tab 内部 HTTP） ====================

    private fun requestDataFromServer() {
        val params = JSONObject().apply {
            put("symbol", stockCode)
        }
        // The callback can run after the page is destroyed, so it checks pageDestroyed before
        // touching any state.
        getNetworkModule().requestGet(
            "https://proxy.finance.example/stock/corp/Marketmake/info",
            params,
            null
        ) { data, success, errorMsg ->
            if (pageDestroyed) return@requestGet
            // On failure only the error is logged, and makerData and isEmpty keep their previous
            // values.
            if (success) {
                val parsed = MarketMakerModel.parseResponse(data)
                if (parsed != null) {
                    makerData = parsed
                    isEmpty = false
                }
            } else {
                KLog.e(TAG, "做市数据请求失败: $errorMsg")
            }
        }
    }

    // ==================== 视图构建 ====================

    override fun buildContentView(): ViewContainer<*, *>.() -> Unit = {
        MarketMakerDetailView {
            attr {
                data = makerData
            }
        }
    }
}
