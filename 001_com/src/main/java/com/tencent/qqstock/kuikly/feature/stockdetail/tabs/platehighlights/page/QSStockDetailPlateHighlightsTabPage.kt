/*
 * Fills the plate-highlights tab of the stock-detail page from native init data and four signed
 * HTTP endpoints. Each result is written into the observable fields, and `buildContentView` shows
 * or hides sections from those fields. Native init data supplies the concept detail and then
 * starts the other four requests. Tab activation or manual refresh runs all five loaders. Every
 * loader callback replaces or clears only its own fields and then recomputes the empty state, so
 * responses may arrive in any order.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.getCryptionModule
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.core.BiShengSignStrategy
import com.tencent.qqstock.kuikly.core.CrytionAbility
import com.tencent.qqstock.kuikly.core.NetworkSignStrategy
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.base.BaseStockDetailTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.ConceptDetailResponse
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.HotFundModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.HotSpotItem
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.HotSpotResponse
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.HotStockModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.PbPeBoardStat
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.PbPeResponse
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.RelatedPlateItem
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.RelatedPlatesResponse
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.TemperatureModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.ValuationBgInterval
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.ValuationChartDataItem
import kotlinx.serialization.json.Json
import kotlin.random.Random

/**
 * 板块亮点 Tab 页面
 * 继承 BaseStockDetailTabPage，加载概念详情、热点、PB/PE 估值与相关板块数据。
 */
class QSStockDetailPlateHighlightsTabPage : BaseStockDetailTabPage() {

    // ==================== 可观察属性 ====================

    internal var briefText by observable("")
    /**
     * Replaced as a whole on each successful hot-spot response that carries data, and cleared when
     * the request fails.
     */
    internal var hotSpotList by observableList<HotSpotItem>()
    internal var temperatureData by observable<TemperatureModel?>(null)
    internal var pbBoardStat by observable<PbPeBoardStat?>(null)
    /**
     * Built by `parseHistSeq` from the same response that sets `pbBoardStat`; `peChartData` is
     * filled the same way for "pe".
     */
    internal var pbChartData by observableList<ValuationChartDataItem>()
    internal var peBoardStat by observable<PbPeBoardStat?>(null)
    internal var peChartData by observableList<ValuationChartDataItem>()
    internal var valuationIndex by observable(0)
    /**
     * Holds at most three entries, the first three of `top5Stocks`; `hotFunds` is capped the same
     * way.
     */
    internal var hotStocks by observableList<HotStockModel>()
    internal var hotFunds by observableList<HotFundModel>()
    /**
     * Replaced with the related-plates response's `data` list, or cleared when that request fails.
     */
    internal var relatedPlates by observableList<RelatedPlateItem>()

    /** 任一 section 有数据时为 true */
    private var hasAnySectionData by observable(false)

    /** destroy 后不再发起请求 */
    internal var isDestroyed = false

    // ==================== Tab 生命周期 ====================

    override fun onTabActivated() {
        // Requires native init data to have arrived first; before that the native init path starts
        // its own requests, so activation does nothing.
        if (stockCode.isNotEmpty() && hasReceivedNativeData) {
            loadAllData()
        }
    }

    /**
     * Requests already in flight still finish and write state after deactivation.
     */
    override fun onTabDeactivated() {}

    override fun onManualRefresh() {
        // Clears the empty state first, before the sections reload.
        isEmpty = false
        // Unlike `onTabActivated`, this does not wait for `hasReceivedNativeData`.
        if (stockCode.isNotEmpty()) {
            loadAllData()
        }
    }

    // ==================== 原生初始数据适配 ====================

    override fun onNativeDataInitUpdate(eventData: JSONObject) {
        // Accepts either a wrapper object with a "data" member or the bare payload itself.
        val dataJson = eventData.optJSONObject("data") ?: eventData
        // A payload that fails to parse leaves the concept-detail fields as they were.
        val response = parseConceptDetailFromNative(dataJson)
        if (response != null) {
            applyConceptDetailData(response)
        }
        // Computed before the other responses arrive; each later callback recomputes it.
        updateEmptyState()
        // The concept detail is not requested here, since the native payload has just supplied it.
        if (stockCode.isNotEmpty()) {
            loadHotSpot()
            loadPbPe("pb")
            loadPbPe("pe")
            loadRelatedPlates()
        }
    }

    override fun onDestroyExtra() {
        // Each loader checks this flag before building its request.
        isDestroyed = true
    }

    /** 从原生 JSON data 对象解析 ConceptDetailResponse */
    private fun parseConceptDetailFromNative(dataJson: JSONObject): ConceptDetailResponse? {
        return try {
            // Unknown keys are skipped, and for properties with defaults, nulls or unknown enum
            // values for non-null types fall back to those defaults instead of throwing.
            val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }
            json.decodeFromString<ConceptDetailResponse>(dataJson.toString())
        } catch (e: Exception) {
            null
        }
    }

    /** 将 tab_top + tab_summary 数据写入 observable 状态 */
    internal fun applyConceptDetailData(response: ConceptDetailResponse) {
        // With `data` null both parts are null: the brief and temperature keep their values, while
        // both lists are cleared to empty.
        val tabTop = response.data?.tabTop
        val tabStock = response.data?.tabSummary
        // brief_text 取自 tabTop.concept_remark，为空时保持原值
        val brief = tabTop?.conceptRemark.orEmpty()
        if (brief.isNotEmpty()) briefText = brief
        // A missing temperature keeps the previous value rather than clearing it.
        tabTop?.marketTemperature?.let { temperatureData = it }
        val stocks = tabStock?.top5Stocks ?: emptyList()
        // Clear before adding so the list is replaced, not appended; five stocks in, for example,
        // leave the first three.
        hotStocks.clear(); hotStocks.addAll(stocks.take(3))
        val funds = tabStock?.topFunds ?: emptyList()
        hotFunds.clear(); hotFunds.addAll(funds.take(3))
    }

    /** 更新空态状态：检测所有 section 是否均无数据，并缓存结果 */
    internal fun updateEmptyState() {
        // Turns the empty state on when no section has data and off again once any section has.
        hasAnySectionData = briefText.isNotEmpty()
                || hotSpotList.isNotEmpty()
                || temperatureData != null
                || pbBoardStat != null
                || peBoardStat != null
                || hotStocks.isNotEmpty()
                || hotFunds.isNotEmpty()
                || relatedPlates.isNotEmpty()
        // `isEmpty` belongs to the base page; it is the inverse of the cached flag.
        isEmpty = !hasAnySectionData
    }

    // ==================== 内容构建 ====================

    override fun buildContentView(): ViewContainer<*, *>.() -> Unit {
        // `ctx` lets the builder lambdas read this page's observables, so each `vif` condition
        // re-evaluates when those fields change.
        val ctx = this
        return {
            vif({ ctx.briefText.isNotEmpty() }) { BriefSection { } }
            vif({ ctx.hotSpotList.isNotEmpty() }) {
                SectionDivider { }
                // `HotPointsSectionVif(ctx)` returns a builder that is applied to the current
                // container.
                HotPointsSectionVif(ctx)(this)
            }
            vif({ ctx.temperatureData != null }) { TemperatureSection { } }
            // Shown when either stat is present, so a failed PB request with a successful PE one
            // still shows the section.
            vif({ ctx.pbBoardStat != null || ctx.peBoardStat != null }) {
                SectionDivider { }
                ValuationLineSection { }
            }
            // Only a divider is added for stocks and funds here.
            vif({ ctx.hotStocks.isNotEmpty() || ctx.hotFunds.isNotEmpty() }) { SectionDivider { } }
            vif({ ctx.relatedPlates.isNotEmpty() }) { RelatedPlateSection { } }
        }
    }

    // ==================== 签名与请求 ====================

    private fun createBiShengSign(): BiShengSignStrategy {
        // A new strategy is built for every request; each crypto call goes to
        // `getCryptionModule()` at the time it is made.
        return BiShengSignStrategy(this, object : CrytionAbility {
            override fun contentMd5(str: String) = getCryptionModule().contentMd5(str)
            override fun urlEncode(str: String) = getCryptionModule().urlEncode(str)
            override fun urlDecode(str: String) = getCryptionModule().urlDecode(str)
        })
    }

    /**
     * Fires five independent requests; no loader waits for another, and each writes only its own
     * fields.
     */
    private fun loadAllData() {
        loadConceptDetail()
        loadHotSpot()
        loadPbPe("pb")
        loadPbPe("pe")
        loadRelatedPlates()
    }

    // ==================== Section 1：概念详情 ====================

    private fun loadConceptDetail() {
        if (isDestroyed) return
        // `concept_code` is the page's `stockCode`; the other parameters are fixed values.
        val params = JSONObject().apply {
            put("source", "zxg"); put("type", "1"); put("user_type", "4"); put("concept_code", stockCode)
        }
        val request = QSRequest(this)
        val strategy: NetworkSignStrategy = createBiShengSign()
        val handler = RequestHandler<ConceptDetailResponse>()
        val headers = JSONObject().apply {
            put("referer", "http://app.example"); put("user-agent", "axios")
        }
        // Results go through `RequestHandler`; a success with null data leaves the fields
        // unchanged but still recomputes the empty state.
        request.acquireModule.httpRequest(CONCEPT_DETAIL_URL, false, params, null, headers, signStrategy = strategy) { data, success, errorMsg ->
            handler.handle(data, success, errorMsg) {
                // On failure the sections filled by concept detail are cleared.
                if (it.isSuccess) { it.data?.let { resp -> applyConceptDetailData(resp) }; updateEmptyState() } else { briefText = ""; temperatureData = null; hotStocks.clear(); hotFunds.clear(); updateEmptyState() }
            }
        }
    }

    // ==================== Section 2：热点 ====================

    private fun loadHotSpot() {
        if (isDestroyed) return
        val params = JSONObject().apply {
            put("source", "zxg"); put("exchange", "12"); put("user_type", "4"); put("plate_code", stockCode)
        }
        val request = QSRequest(this)
        val strategy: NetworkSignStrategy = createBiShengSign()
        val handler = RequestHandler<HotSpotResponse>()
        val headers = JSONObject().apply {
            put("referer", "http://app.example"); put("user-agent", "axios")
        }
        request.acquireModule.httpRequest(HOTSPOT_URL, false, params, null, headers, signStrategy = strategy) { data, success, errorMsg ->
            handler.handle(data, success, errorMsg) {
                // On success with data the list is replaced by `getHotSpotList()`; on success with
                // null data it is left unchanged.
                if (it.isSuccess) { it.data?.let { resp -> val items = resp.getHotSpotList(); hotSpotList.clear(); hotSpotList.addAll(items); updateEmptyState() } } else { hotSpotList.clear(); updateEmptyState() }
            }
        }
    }

    // ==================== Section 3：PB/PE ====================

    private fun loadPbPe(type: String) {
        // Callers pass "pb" or "pe"; the callback treats any value other than "pb" as PE.
        if (isDestroyed) return
        val params = JSONObject().apply {
            put("source", "zxg"); put("user_type", "4"); put("years", "5"); put("board_code", stockCode); put("type", type)
        }
        val request = QSRequest(this)
        val strategy: NetworkSignStrategy = createBiShengSign()
        val handler = RequestHandler<PbPeResponse>()
        val headers = JSONObject().apply {
            put("referer", "http://app.example"); put("user-agent", "axios")
        }
        request.acquireModule.httpRequest(PB_PE_URL, false, params, null, headers, signStrategy = strategy) { data, success, errorMsg ->
            handler.handle(data, success, errorMsg) {
                // A null `boardStat` sets the stat to null and gives an empty chart, because
                // `parseHistSeq` returns nothing without a stat.
                if (it.isSuccess) { it.data?.let { resp -> if (type == "pb") { val stat = resp.boardStat; pbBoardStat = stat; pbChartData.clear(); pbChartData.addAll(parseHistSeq(resp.histSeq, stat)) } else { val stat = resp.boardStat; peBoardStat = stat; peChartData.clear(); peChartData.addAll(parseHistSeq(resp.histSeq, stat)) }; updateEmptyState() } } else { if (type == "pb") { pbBoardStat = null; pbChartData.clear() } else { peBoardStat = null; peChartData.clear() }; updateEmptyState() }
            }
        }
    }

    // ==================== Section 4：相关板块 ====================

    private fun loadRelatedPlates() {
        if (isDestroyed) return
        val params = JSONObject().apply {
            put("source", "zxg"); put("exchange", "12"); put("user_type", "4")
            // `time` is a fresh random number on every call, so repeated requests never carry
            // identical parameters.
            put("plate_code", stockCode); put("plate_level", "1"); put("time", Random.nextLong().toString())
        }
        val request = QSRequest(this)
        val strategy: NetworkSignStrategy = createBiShengSign()
        val handler = RequestHandler<RelatedPlatesResponse>()
        val headers = JSONObject().apply {
            put("referer", "http://app.example"); put("user-agent", "axios")
        }
        request.acquireModule.httpRequest(RELATED_PLATES_URL, false, params, null, headers, signStrategy = strategy) { data, success, errorMsg ->
            handler.handle(data, success, errorMsg) {
                // A success with null data leaves `relatedPlates` unchanged; a failure clears it.
                if (it.isSuccess) { it.data?.let { resp -> val plates = resp.data; relatedPlates.clear(); relatedPlates.addAll(plates); updateEmptyState() } } else { relatedPlates.clear(); updateEmptyState() }
            }
        }
    }

    // ==================== 工具函数 ====================

    /** 将 hist_seq 转为图表点列表：零值沿用上一个有效值，非零值需落在估值区间内 */
    internal fun parseHistSeq(histSeq: List<Map<String, List<String>>>, boardStat: PbPeBoardStat?): List<ValuationChartDataItem> {
        // Example, with an interval of low 1 and high 3 and values "0","2","0","5","1.5": the
        // first 0 is dropped, 2 is kept, the next 0 is kept with y=2, 5 is skipped and 1.5 is
        // kept, giving y values 2, 2, 1.5.
        if (boardStat == null || histSeq.isEmpty()) return emptyList()
        val interval = parseInterval(boardStat.inteval)
        val result = mutableListOf<ValuationChartDataItem>()
        var lastValue = 0.0
        for (item in histSeq) {
            // Each map may hold several keys; they are taken in the map's iteration order.
            for ((key, value) in item) {
                // Entries with fewer than two strings are skipped.
                if (value.size < 2) continue
                // Unparsable text counts as 0.0 and so follows the zero rules below.
                val yValue = value[0].toDoubleOrNull() ?: 0.0
                val curValue = value[1]
                // The point keeps its raw string in the second field but is drawn at the last
                // valid value.
                if (yValue == 0.0 && lastValue != 0.0) {
                    result.add(ValuationChartDataItem(key, value[0], lastValue, curValue))
                    continue
                }
                // Zeros before any valid value produce no point.
                if (yValue == 0.0) continue
                // Out-of-range values are dropped and do not update `lastValue`; with no interval,
                // every non-zero value is kept.
                if (interval != null && (yValue < interval.low || yValue > interval.high)) continue
                lastValue = yValue
                result.add(ValuationChartDataItem(key, value[0], yValue, curValue))
            }
        }
        return result
    }

    private fun parseInterval(inteval: List<String>): ValuationBgInterval? {
        // Returns null when fewer than four strings are present or any one of the first four fails
        // to parse; `?: return null` exits the function.
        if (inteval.size < 4) return null
        return ValuationBgInterval(
            inteval[0].toDoubleOrNull() ?: return null,
            inteval[1].toDoubleOrNull() ?: return null,
            inteval[2].toDoubleOrNull() ?: return null,
            inteval[3].toDoubleOrNull() ?: return null,
        )
    }

    companion object {
        /**
         * All four endpoint constants are built on this base.
         */
        private const val BASE_URL = "https://service.example/fcgi-bin"
        private const val CONCEPT_DETAIL_URL = "$BASE_URL/xg_get_concept_detail.fcgi"
        private const val HOTSPOT_URL = "$BASE_URL/xg_plate_news_hotspot.fcgi"
        private const val PB_PE_URL = "$BASE_URL/xg_board_pb_pe.fcgi"
        private const val RELATED_PLATES_URL = "$BASE_URL/xg_related_plates.fcgi"
    }
}
