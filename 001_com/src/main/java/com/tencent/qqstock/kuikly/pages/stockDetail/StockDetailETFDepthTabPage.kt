/*
 * Builds a scrolling ETF depth tab out of up to five sections, each shown by a `vif` guard on the
 * observable model or on the default return-ratio data. `created` reads the stock code and initial
 * model from the pager params, then starts one request for the return-ratio data. `onPagerEvent`
 * either swaps in a new model or, on scroll, runs `reportBrowEvent`. `reportBrowEvent` uses the
 * `ViewRef`s captured in `body` and a per-section flag so that each section reports at most once.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.event.a
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.module.TPFrameDidChangedModule
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.pages.stockDetail.Views.ETFDepthBaseInfoView
import com.tencent.qqstock.kuikly.pages.stockDetail.Views.ETFDepthDividend
import com.tencent.qqstock.kuikly.pages.stockDetail.Views.ETFDepthDividendView
import com.tencent.qqstock.kuikly.pages.stockDetail.Views.ETFDepthHolder
import com.tencent.qqstock.kuikly.pages.stockDetail.Views.ETFDepthHolderStructure
import com.tencent.qqstock.kuikly.pages.stockDetail.Views.ETFDepthHolderStructureView
import com.tencent.qqstock.kuikly.pages.stockDetail.Views.ETFDepthHolderView
import com.tencent.qqstock.kuikly.pages.stockDetail.Views.ETFDepthPerformance
import com.tencent.qqstock.kuikly.pages.stockDetail.Views.ETFDepthPerformanceView
import com.tencent.qqstock.kuikly.pages.stockDetail.tab.depth.data.EtfDepthTabModel

internal class StockDetailETFDepthTabPage : BasePager() {
    /**
     * Taken from the pager params in `created`, defaulting to an empty string when the key is
     * missing; it must be set before the request and the section attrs read it.
     */
    lateinit var stockCode: String
    /**
     * Observable, so every `vif` condition and attr block that reads it runs again when a new
     * model is assigned; it is replaced as a whole, never mutated field by field.
     */
    var data by observable<EtfDepthTabModel?>(null)
        private set

    /**
     * Each ref is set by its section's `ref` callback and stays null while that section's `vif` is
     * false, so `reportBrowEvent` skips sections that were never built.
     */
    var baseInfo: ViewRef<ETFDepthBaseInfoView>? = null
    var performance: ViewRef<ETFDepthPerformanceView>? = null
    var structure: ViewRef<ETFDepthHolderStructureView>? = null
    var holder: ViewRef<ETFDepthHolderView>? = null
    var dividend: ViewRef<ETFDepthDividendView>? = null

    /**
     * Flags are set once and never reset here, so a section reports only once per page instance,
     * even after a `PROFILE_DATE_REFRESHED` rebuild.
     */
    private var baseInfoReported = false
    private var performanceReported = false
    private var structureReported = false
    private var holderReported = false
    private var dividendReported = false

    // 默认收益率数据，从接口获取
    var defaultSYL: JSONObject? by observable(null)
        private set

    // 请求默认收益率时的 fixed_type 参数
    private val defaultSYLType = "5"

    /**
     * The order is required: `stockCode` is assigned before `loadDefaultSYLFromServer` because the
     * request copies it into its parameters.
     */
    override fun created() {
        super.created()
        stockCode = pagerData.params.optString("stockCode", "")
        data = EtfDepthTabModel.buildInfo(pagerData.params)
        loadDefaultSYLFromServer()
    }

    override fun onPagerEvent(pagerEvent: String, eventData: JSONObject) {
        super.onPagerEvent(pagerEvent, eventData)
        // A refresh rebuilds the whole model from the event payload and leaves `defaultSYL` as it
        // is; the return-ratio request is not repeated.
        if (pagerEvent == "PROFILE_DATE_REFRESHED") {
            data = EtfDepthTabModel.buildInfo(eventData)
        } else if (pagerEvent == "OFFSET_Y_DID_CHANGED") {
            // The scroll offset arrives as a double and is narrowed to `Float` to match the frame
            // arithmetic in `reportBrowEvent`.
            reportBrowEvent(eventData.optDouble("yOffset").toFloat())
        }
    }

    override fun body(): ViewBuilder {
        return {
            attr {
                backgroundColor(theme.contentLayer)
            }

            View {
                attr {
                    backgroundColor(theme.contentLayer)
                }
                event {
                    // The handler passes its argument straight to the frame-change module; the
                    // cast throws if that module name resolves to another type.
                    a {
                        (acquireModule("KuiklyBridgeFrameDidChangeModule") as TPFrameDidChangedModule)
                            .frameDidChanged(it)
                    }
                }
                // 基本信息
                vif({
                    // All three parts are needed to show base info, while `runningInterval` may
                    // still be null when passed below.
                    data?.data?.info != null
                            && data?.data?.tradeInfo != null
                            && data?.data?.trackingIndex != null
                }) {
                    ETFDepthBaseInfoView {
                        ref {
                            baseInfo = it
                        }
                        attr {
                            justifyContentFlexStart()
                            alignSelfStretch()

                            marginLeft(15f)
                            marginRight(15f)

                            setInfo(data?.data?.info)
                            setTradeInfo(data?.data?.tradeInfo)
                            setTrackingIndex(data?.data?.trackingIndex)
                            setRunningInterval(data?.data?.runningInterval)
                            setStockId(stockCode)
                        }
                    }
                }
                // 历史收益率
                vif({ defaultSYL != null }) {
                    View {
                        attr {
                            backgroundColor(theme.background)
                            height(this@StockDetailETFDepthTabPage.scaleForDensity(6f))
                        }
                    }
                    ETFDepthPerformance(stockCode) {
                        ref {
                            performance = it
                        }
                        attr {
                            justifyContentFlexStart()
                            alignSelfStretch()

                            marginLeft(15f)
                            marginRight(15f)

                            // The `!!` relies on the surrounding `vif` condition having checked
                            // `defaultSYL` for null.
                            setDefaultSYL(defaultSYL!!)
                            // A missing name falls back to an empty string rather than null.
                            setStockName(data?.data?.name ?: "")
                        }
                    }
                }
                // 持仓结构
                vif({
                    // `== true` treats both a null list and an empty list as "hide".
                    data?.data?.holder?.isNotEmpty() == true
                }) {
                    View {
                        attr {
                            backgroundColor(theme.background)
                            height(this@StockDetailETFDepthTabPage.scaleForDensity(6f))
                        }
                    }
                    ETFDepthHolderStructure {
                        ref {
                            structure = it
                        }
                        attr {
                            justifyContentFlexStart()
                            alignSelfStretch()

                            marginLeft(15f)
                            marginRight(15f)

                            // This section receives the whole model rather than only the holder
                            // list checked in the condition.
                            setModel(data)
                        }
                    }
                }
                // 重仓股
                vif({
                    data?.data?.tenHolder?.holder?.isNotEmpty() == true
                }) {
                    View {
                        attr {
                            backgroundColor(theme.background)
                            height(this@StockDetailETFDepthTabPage.scaleForDensity(6f))
                        }
                    }
                    ETFDepthHolder {
                        ref {
                            holder = it
                        }
                        attr {
                            justifyContentFlexStart()
                            alignSelfStretch()

                            marginLeft(15f)
                            marginRight(15f)

                            // These assertions rely on the `vif` above having checked the same
                            // chain, `tenHolder?.holder`, for a non-empty value.
                            setList(data!!.data!!.tenHolder!!.holder!!)
                            setStockId(stockCode)
                        }
                    }
                }
                // 有分红记录时显示分红模块
                vif({
                    // Uses the model's own field name `dividenedList` as it stands; both a null
                    // list and an empty list hide the section.
                    data?.data?.dividend?.dividenedList?.isNotEmpty() == true
                }) {
                    View {
                        attr {
                            backgroundColor(theme.background)
                            height(this@StockDetailETFDepthTabPage.scaleForDensity(6f))
                        }
                    }
                    ETFDepthDividend {
                        ref {
                            dividend = it
                        }
                        attr {
                            justifyContentFlexStart()
                            alignSelfStretch()

                            marginLeft(15f)
                            marginRight(15f)

                            setDividend(data?.data?.dividend)
                            setStockId(stockCode)
                        }
                    }
                }
            }
        }
    }

    /**
     * 从服务器获取默认的收益率数据
     */
    fun loadDefaultSYLFromServer() {
        // The request carries the stock code and the fixed type "5" held in `defaultSYLType`.
        val params = JSONObject().apply {
            put("security_code", stockCode)
            put("line_spec.fixed_type", defaultSYLType)
        }

        (acquireModule("KuiklyBridgeNetworkModule") as TPNetworkModule).requestGet(
            url = "https://proxy.finance.example/cgi/cgi-bin/stockminor/etf/get_return_ratio",
            params = params
        ) { data, success, error ->
            if (success) {
                // `defaultSYL` changes only on transport success, response code 0, a present
                // `return_ratio_data` object and more than one item; any other outcome leaves it
                // null, so the performance section stays hidden and no retry follows.
                val code = data.optInt("code", -1)
                if (code == 0) {
                    val returnRatioData = data.optJSONObject("return_ratio_data")
                    if (returnRatioData != null) {
                        val items = returnRatioData.optJSONArray("return_ratio_items")
                        // For example, one item is ignored and two items are accepted; a missing
                        // array counts the same as an empty one.
                        if (items != null && items.length() > 1) {
                            // The whole `return_ratio_data` object is stored, not just the item
                            // array, and setting it makes the performance `vif` condition true.
                            this@StockDetailETFDepthTabPage.defaultSYL = returnRatioData
                        }
                    }
                }
            }
        }
    }

    private fun reportBrowEvent(yOffset: Float) {
        // `p` is the bottom edge of the visible area in content coordinates. For example, yOffset
        // 300 plus windowHeight 800 gives 1100.
        val p = yOffset + screenSetting.windowHeight

        baseInfo?.view?.let {
            if (!baseInfoReported) {
                // A section reports only when it is fully above that edge: with p = 1100, a maxY
                // of 1050 reports, while a maxY of 1200 waits for further scrolling.
                if (it.frame.maxY() <= p) {
                    it.reportBrowEvent()
                    baseInfoReported = true
                }
            }
        }

        // Same rule as base info: full visibility, then a single report latched by its flag.
        performance?.view?.let {
            if (!performanceReported) {
                if (it.frame.maxY() <= p) {
                    it.reportBrowEvent()
                    performanceReported = true
                }
            }
        }

        // Same check for the holding structure section; a null ref (section hidden) is skipped
        // without setting the flag.
        structure?.view?.let {
            if (!structureReported) {
                if (it.frame.maxY() <= p) {
                    it.reportBrowEvent()
                    structureReported = true
                }
            }
        }

        // Same check for the top holdings section, so a section that appears later can still
        // report on a later scroll.
        holder?.view?.let {
            if (!holderReported) {
                if (it.frame.maxY() <= p) {
                    it.reportBrowEvent()
                    holderReported = true
                }
            }
        }

        // The dividend section is checked last, by the same fully visible rule; each of the five
        // blocks is checked on its own, so several can report in one scroll event.
        dividend?.view?.let {
            if (!dividendReported) {
                if (it.frame.maxY() <= p) {
                    it.reportBrowEvent()
                    dividendReported = true
                }
            }
        }
    }
}
