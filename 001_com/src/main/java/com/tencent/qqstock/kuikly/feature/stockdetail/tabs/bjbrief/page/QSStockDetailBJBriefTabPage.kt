/*
 * Drives a stock-detail tab that shows a brief section, a share-structure section and a dividend
 * list. Data arrives either pushed from the native side at init or from a GET request on manual
 * refresh, and both paths end in updateData. updateData sets the observable briefData and
 * dividentList, which makes the vif conditions in buildContentView re-evaluate. isDestroyed, set
 * on destroy, makes network callbacks that arrive late return without touching state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.getNetworkModule
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.base.BaseStockDetailTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.data.BJBriefDividentModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.data.BJBriefModel

/**
 * 北交所简况 Tab 内容页
 *
 * 继承 BaseStockDetailTabPage，负责：
 * - 多级对象数据的接收与解析（简况 + 股本结构 + 分红融资）
 * - 简况段、分隔条、股本段、分红段的渲染
 * - 埋点
 */
internal class QSStockDetailBJBriefTabPage : BaseStockDetailTabPage() {

    override val tabDurationEventName: String = "hangqing.geguye.jiankuangtab.staytime"

    // region 状态

    var briefData: BJBriefModel? by observable(null)
        /**
         * Only updateData writes this, so briefData and dividentList always change together.
         */
        private set

    /**
     * Observable copy of briefData.divident, so a change in its emptiness toggles the dividend
     * section and its dividers.
     */
    internal var dividentList: ObservableList<BJBriefDividentModel> by observableList<BJBriefDividentModel>()

    private var isDestroyed = false

    // endregion

    // region 计算属性

    internal val isNQStock: Boolean
        get() = stockCode.startsWith("nq", ignoreCase = true)

    // endregion

    // region 生命周期回调

    override fun onManualRefresh() {
        // Manual refresh goes to the network rather than waiting for native data.
        fetchBriefData()
    }

    override fun onDestroyExtra() {
        isDestroyed = true
    }

    override fun onTabActivated() {
    }

    override fun onTabDeactivated() {
    }

    override fun onNativeDataInitUpdate(eventData: JSONObject) {
        // Accepts both a wrapped payload under "data" and a bare model object.
        val dataObj = eventData.optJSONObject("data") ?: eventData
        val parsed = BJBriefModel.parseData(dataObj)
        if (parsed != null) {
            updateData(parsed)
        } else {
            // A parse failure only flags the tab empty and leaves any earlier briefData in place.
            isEmpty = true
        }
    }

    // endregion

    // region 数据请求

    private fun fetchBriefData() {
        val paramsMap = JSONObject().apply {
            put("symbol", stockCode)
        }
        getNetworkModule().requestGet(
            url = "https://proxy.finance.qq.com/ifzqgtimg/stock/corp/Basicinfo/getBasicinfo",
            params = paramsMap,
            headers = null
        ) { data, isSuccess, _ ->
            if (isDestroyed) return@requestGet
            // Failed or unparseable responses are dropped silently, keeping the current content
            // and isEmpty unchanged.
            if (isSuccess) {
                val parsed = BJBriefModel.parseResponse(data)
                if (parsed != null) {
                    updateData(parsed)
                }
            }
        }
    }

    private fun updateData(data: BJBriefModel) {
        briefData = data
        isEmpty = false
        // Clearing first keeps repeated refreshes from appending duplicate dividends.
        dividentList.clear()
        for (item in data.divident) {
            dividentList.add(item)
        }
    }

    // endregion

    // region Body 构建

    override fun buildContentView(): (ViewContainer<*, *>.() -> Unit) {
        return {
            vif({ briefData?.jianjie?.isValid() == true }) {
                // The !! relies on the vif condition above having just checked both values.
                bjJianjieSection(this@QSStockDetailBJBriefTabPage, briefData!!.jianjie!!)
            }
            vif({ briefData?.jianjie?.isValid() == true && briefData?.sharestruct?.isValid() == true }) {
                bjSectionDivider(this@QSStockDetailBJBriefTabPage)
            }
            vif({ briefData?.sharestruct?.isValid() == true }) {
                bjGubenSection(this@QSStockDetailBJBriefTabPage, briefData!!.sharestruct!!)
            }
            vif({ briefData?.sharestruct?.isValid() == true && dividentList.isNotEmpty() }) {
                bjSectionDivider(this@QSStockDetailBJBriefTabPage)
            }
            // Covers a hidden share section: with a valid brief, an invalid sharestruct and two
            // dividends, the dividers at 116 and 122 stay off and this one places a single divider
            // between the brief and the dividends.
            vif({ briefData?.jianjie?.isValid() == true && briefData?.sharestruct?.isValid() != true && dividentList.isNotEmpty() }) {
                bjSectionDivider(this@QSStockDetailBJBriefTabPage)
            }
            vif({ dividentList.isNotEmpty() }) {
                bjFenhongSection(this@QSStockDetailBJBriefTabPage)
            }
            // 底部安全间距
            View {
                attr {
                    // Bottom spacer is rendered even when every section is hidden.
                    height(scaleForDensity(40f))
                }
            }
        }
    }

    // endregion

    // region 点击事件

    internal fun onGubenClick() {
        RouterJumpUtil.jumpToGuben(this, stockCode)
    }

    // endregion
}
