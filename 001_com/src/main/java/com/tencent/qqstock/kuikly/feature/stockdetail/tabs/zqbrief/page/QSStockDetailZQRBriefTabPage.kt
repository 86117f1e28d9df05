/*
 * Shows the brief-information tab for a pledged (reverse) repo security, filled from two sources:
 * the native init event and a GET request made on manual refresh. Both sources parse into a
 * ZQRBriefModel and write it to briefData. The content view reads briefData and draws the
 * information block only once it is non-null. isEmpty is the empty-state flag. After the page is
 * destroyed, late network callbacks are ignored.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.zqbrief.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.getNetworkModule
import com.tencent.qqstock.kuikly.base.trackEventWithParams
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.base.BaseStockDetailTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.zqbrief.data.ZQRBriefModel

/**
 * 个股详情-质(逆)押式回购简况Tab Page
 */
class QSStockDetailZQRBriefTabPage : BaseStockDetailTabPage() {

    override val tabDurationEventName = "hangqing.geguye.jiankuangtab.staytime"
    /**
     * Set in onDestroyExtra and checked first in the request callback, so a response that arrives
     * after destruction changes no state.
     */
    private var isDestroyed = false

    /**
     * Observable so that assigning a new model makes the vif in buildContentView re-evaluate. Only
     * the two load paths in this class write it.
     */
    var briefData by observable<ZQRBriefModel?>(null)
        private set

    override fun onTabActivated() {
        reportTabExposure()
    }

    override fun onTabDeactivated() {
    }

    override fun onManualRefresh() {
        fetchBriefData()
    }

    override fun onDestroyExtra() {
        isDestroyed = true
    }

    override fun onNativeDataInitUpdate(eventData: JSONObject) {
        // Each unwrap falls back to the enclosing object when its key is absent. Both
        // {"data":{<stockCode>:{...}}} and a flat object reach the same fields.
        val dataRoot = eventData.optJSONObject("data") ?: eventData
        val dataObj = dataRoot.optJSONObject(stockCode) ?: dataRoot
        val model = ZQRBriefModel.fromJson(dataObj)
        if (model == null) {
            isEmpty = true
            return
        }
        briefData = model
        isEmpty = false
    }

    override fun buildContentView(): ViewContainer<*, *>.() -> Unit {
        val ctx = this
        return {
            vif({ ctx.briefData != null }) {
                // The non-null assertion is guarded by the vif condition just above.
                zqrInfoView(ctx, ctx.briefData!!)

                View {
                    attr {
                        height(40f)
                    }
                }
            }
        }
    }

    private fun fetchBriefData() {
        val params = JSONObject().apply {
            put("app", "3G")
            put("code", stockCode)
        }
        getNetworkModule().requestGet(
            "https://proxy.stockapp.example/ifzqgtimg/appstock/app/ReverseRepo/getStockInfo",
            params, null
        ) { data, success, _ ->
            if (isDestroyed) return@requestGet
            if (success) {
                val model = ZQRBriefModel.parseResponse(data, stockCode)
                if (model != null) {
                    briefData = model
                    isEmpty = false
                } else if (briefData == null) {
                    isEmpty = true
                }
            } else if (briefData == null) {
                isEmpty = true
            }
        }
    }

    private fun reportTabExposure() {
        trackEventWithParams(
            "sd_profiletab_click",
            "stockid" to stockCode
        )
    }

    internal fun titleColor(): Color {
        return theme.color(0xFF656B6EL, 0xFF8C8F94L)
    }

    internal fun valueColor(): Color {
        return theme.color(0xFF101318L, 0xFFFFFFFFL)
    }
}
