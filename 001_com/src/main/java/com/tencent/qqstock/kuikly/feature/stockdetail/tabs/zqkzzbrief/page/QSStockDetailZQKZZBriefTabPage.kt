/*
 * Tab page that shows a convertible bond's brief info, fed by native init data and by a GET
 * request on manual refresh. Both paths parse into ZQKZZBriefModel and set briefData and isEmpty.
 * Because briefData is observable, the vif in buildContentView re-renders when it changes. A
 * failed or empty result marks the tab empty only when nothing was shown before, so earlier
 * content stays after a failed refresh.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.zqkzzbrief.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.getNetworkModule
import com.tencent.qqstock.kuikly.base.trackEventWithParams
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.base.BaseStockDetailTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.zqkzzbrief.data.ZQKZZBriefModel

/**
 * 转债行情-简况Tab 页面
 *
 * 展示可转换公司债券的基本简况信息
 */
internal class QSStockDetailZQKZZBriefTabPage : BaseStockDetailTabPage() {

    override val tabDurationEventName: String
        get() = "hangqing.geguye.jiankuangtab.staytime"

    /**
     * Written only by onNativeDataInitUpdate and fetchBriefData.
     */
    var briefData by observable<ZQKZZBriefModel?>(null)
        private set

    override fun onTabActivated() {
        reportTabExposure()
    }

    override fun onManualRefresh() {
        fetchBriefData()
    }

    override fun onDestroyExtra() {
        isDestroyed = true
    }

    override fun onNativeDataInitUpdate(eventData: JSONObject) {
        // Takes the payload wrapped under "data" or the bare object; unlike parseResponse, no code
        // field is checked here.
        val data = eventData.optJSONObject("data") ?: eventData
        val model = ZQKZZBriefModel.fromJson(data)
        if (model == null) {
            isEmpty = true
        } else {
            briefData = model
            isEmpty = false
        }
    }

    override fun onTabDeactivated() {
        // no-op
    }

    // ========== 渲染 ==========

    override fun buildContentView(): ViewContainer<*, *>.() -> Unit = {
        vif({ briefData != null }) {
            // The !! holds because vif builds this branch only while briefData is non-null; the
            // 40-high View adds trailing space.
            zqkzzInfoView(this@QSStockDetailZQKZZBriefTabPage, briefData!!)
            View { attr { height(40f) } }
        }
    }

    private fun fetchBriefData() {
        val url = "https://proxy.finance.example/ifzqgtimg/appstock/app/ConvertibleBond/jiankuang"
        val params = JSONObject().apply {
            put("code", stockCode)
        }
        // The callback can arrive after destruction, so isDestroyed is checked before any state is
        // touched.
        getNetworkModule().requestGet(url, params, null) { data, success, _ ->
            if (isDestroyed) return@requestGet
            if (!success) {
                // Keeps already shown data visible instead of switching to the empty state.
                if (briefData == null) isEmpty = true
                return@requestGet
            }
            val model = ZQKZZBriefModel.parseResponse(data)
            if (model != null) {
                briefData = model
                isEmpty = false
            } else if (briefData == null) {
                isEmpty = true
            }
        }
    }

    private fun reportTabExposure() {
        trackEventWithParams("sd_profiletab_click", "stockid" to stockCode)
    }

    // ========== 颜色工具 ==========

    internal fun titleColor(): Color = theme.color(0xFF656B6E, 0xFF8C8F94)

    internal fun valueColor(): Color = theme.color(0xFF101318, 0xFFFFFFFF)

    /**
     * Set in onDestroyExtra and read by the request callback to ignore late responses.
     */
    private var isDestroyed = false
}
