/*
 * Renders the ETF depth tab of a stock detail page and fills it from native events and three
 * server requests. A PROFILE_DATE_REFRESHED pager event parses the main model into data and
 * recomputes isEmpty. Only if something is present does it start the return-ratio, evaluation and
 * discount-ratio loads. Their callbacks write the observable fields that the vif blocks in
 * buildContentView read. OFFSET_Y_DID_CHANGED events drive a one-time exposure report per section,
 * and isDestroyed, set in onDestroyExtra, makes late network callbacks drop their results.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.toBoolean
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.NetworkResponse
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.getCryptionModule
import com.tencent.qqstock.kuikly.base.getNetworkModule
import com.tencent.qqstock.kuikly.base.trackEventWithParams
import com.tencent.qqstock.kuikly.core.BiShengSignStrategy
import com.tencent.qqstock.kuikly.core.CrytionAbility
import com.tencent.qqstock.kuikly.core.NetworkSignStrategy
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.base.BaseStockDetailTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.ETFDepthEvaluationModal
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthDiscountRatioView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthDividendView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthEvaluationPeriod
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthEvaluationView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView
import com.tencent.qqstock.kuikly.module.ParamMode
import com.tencent.qqstock.kuikly.module.TPNetworkModule

class QSStockDetailETFDepthTabPage : BaseStockDetailTabPage() {
    // ETF 深度Tab数据
    internal var data: EtfDepthTabModel? by observable(null)
        private set

    // 是否已上报浏览事件
    private var hasReportedBrowEvent = false

    /**
     * Checked first in every network callback, so a response that arrives after onDestroyExtra
     * never writes to an observable.
     */
    private var isDestroyed = false

    override val exposureEventName: String get() = "hq.gegu_xiangqingye.deepth_tab_click"
    override val tabDurationEventName: String get() = "hq.gegu_xiangqingye.chicangtab.staytime"

    override fun onManualRefresh() {}

    /** 检查全部内容是否为空并更新 isEmpty */
    private fun checkEmptyState() {
        // isEmpty is inherited; it gates the follow-up loads in onExtraPagerEvent.
        isEmpty = isAllContentEmpty()
    }

    /**
     * Returns true only when all seven sources are missing. For example, with no info, holder or
     * dividend but a discount ratio list of 3 items, hasDiscount is true and the result is false.
     */
    private fun isAllContentEmpty(): Boolean {
        val hasInfo         = data?.data?.info != null
        val hasDisCountRatio = defaultSYL != null
        // Needs at least two items, matching the vif comment for this section. A stored list with
        // one item still counts as empty here.
        val hasDiscount     = discountRatioData?.items?.size?.let { it > 1 } == true
        val hasEvaluation   = evaluationModal?.list?.size?.let { it > 1 } == true
        val hasHolder       = data?.data?.holder?.isNotEmpty() == true
        val hasTenHolder    = data?.data?.tenHolder?.holder?.isNotEmpty() == true
        val hasDividend     = data?.data?.dividend?.dividenedList?.isNotEmpty() == true
        return !(hasInfo || hasDisCountRatio || hasDiscount || hasEvaluation || hasHolder || hasTenHolder || hasDividend)
    }

    override fun onTabActivated() {
        // 切换到该 tab 时上报一次浏览事件
        if (!hasReportedBrowEvent) {
            // The flag is set before tracking, so later activations of the same page instance skip
            // the report.
            hasReportedBrowEvent = true
            trackEventWithParams("hq.gegu_xiangqingye.deepth_tab_brow", "stockid" to stockCode)
        }
    }

    override fun onTabDeactivated() {
    }

    override fun onDestroyExtra() {
        isDestroyed = true
    }

    override fun onNativeDataInitUpdate(eventData: JSONObject) {
        // Accepts either a payload wrapped under "data" or the bare object.
        val dataJson = eventData.optJSONObject("data") ?: eventData
        val depthModel = EtfDepthTabModel.parseEtfDepthTab(dataJson)
        // A parse that yields no inner data leaves any earlier model in place. The refresh event
        // below instead overwrites data unconditionally.
        if (depthModel?.data != null) {
            data = depthModel
        }
    }

    override fun onExtraPagerEvent(pagerEvent: String, eventData: JSONObject): Boolean {
        return when (pagerEvent) {
            "PROFILE_DATE_REFRESHED" -> {
                hasReceivedNativeData = true
                // May assign null if parsing fails, which makes every data-based section count as
                // empty.
                data = EtfDepthTabModel.parseEtfDepthTab(eventData)
                checkEmptyState()  // 检查数据是否为空
                
                // 只有在数据不为空的情况下，才加载其余数据
                if (!isEmpty) {
                    // The three loads run in parallel with no ordering between them. Each one only
                    // sets its own field when its response is usable.
                    loadDefaultSYLFromServer()
                    // 加载评估走势数据
                    loadEvaluationFromServer()
                    // 加载折价率数据
                    loadDisCountRatioFromServer()
                }
                true
            }
             "OFFSET_Y_DID_CHANGED" -> {
                // Each scroll offset is forwarded to reportBrowEvent to check section visibility.
                val yOffset = eventData.optDouble("yOffset").toFloat()
                reportBrowEvent(yOffset)
                true
            }
            else -> false
        }
    }

    // ────────────── 滑动曝光上报 ──────────────

    private var baseInfoReported = false
    /**
     * One flag per section; none is ever reset, so each section reports at most once per page
     * instance.
     */
    private var performanceReported = false
    private var evaluationReported = false
    private var discountRatioReported = false
    private var structureReported = false
    private var holderReported = false
    private var dividendReported = false

    /**
     * A section is reported once its bottom edge is within yOffset plus the window height. For
     * example, with yOffset 200 and windowHeight 800, visibleMaxY is 1000: a view whose frame maxY
     * is 950 reports now, while one at 1200 waits for further scrolling. Section refs that are
     * still null are skipped.
     */
    private fun reportBrowEvent(yOffset: Float) {
        val windowHeight = this.screenSetting.windowHeight
        val visibleMaxY  = yOffset + windowHeight

        baseInfo?.view?.let { v ->
            if (!baseInfoReported && v.frame.maxY() <= visibleMaxY) {
                v.reportBrowEvent()
                baseInfoReported = true
            }
        }
        performance?.view?.let { v ->
            if (!performanceReported && v.frame.maxY() <= visibleMaxY) {
                v.reportBrowEvent()
                performanceReported = true
            }
        }
        evaluation?.view?.let { v ->
            if (!evaluationReported && v.frame.maxY() <= visibleMaxY) {
                v.reportBrowEvent()
                evaluationReported = true
            }
        }
        discountRatioView?.view?.let { v ->
            if (!discountRatioReported && v.frame.maxY() <= visibleMaxY) {
                v.reportBrowEvent()
                discountRatioReported = true
            }
        }
        structure?.view?.let { v ->
            if (!structureReported && v.frame.maxY() <= visibleMaxY) {
                v.reportBrowEvent()
                structureReported = true
            }
        }
        holder?.view?.let { v ->
            if (!holderReported && v.frame.maxY() <= visibleMaxY) {
                v.reportBrowEvent()
                holderReported = true
            }
        }
        dividend?.view?.let { v ->
            if (!dividendReported && v.frame.maxY() <= visibleMaxY) {
                v.reportBrowEvent()
                dividendReported = true
            }
        }
    }

    // ────────────── UI 构建 ──────────────

    internal var baseInfo: ViewRef<ETFDepthBaseInfoView>? = null
    /**
     * Any of these refs may still be null; reportBrowEvent skips null refs.
     */
    internal var performance: ViewRef<ETFDepthPerformanceView>? = null
    internal var evaluation: ViewRef<ETFDepthEvaluationView>? = null
    internal var discountRatioView: ViewRef<ETFDepthDiscountRatioView>? = null
    internal var structure: ViewRef<ETFDepthHolderStructureView>? = null
    internal var dividend: ViewRef<ETFDepthDividendView>? = null
    internal var holder: ViewRef<ETFDepthHolderView>? = null

    /**
     * Reads stockName from the page parameters, defaulting to an empty string when absent.
     */
    override fun onCreatedExtra() {
        // 从 Page 参数获取股票名称
        stockName = pagerData.params.optString("stockName", "")
    }

    /**
     * The discount ratio request passes the same fixed type as a literal "5".
     */
    private val defaultSYLType = "5"

    /**
     * Holds the whole return_ratio_data object, stored only when its return_ratio_items array has
     * more than one entry.
     */
    internal var defaultSYL: JSONObject? by observable(null)
        private set

    /**
     * Set only by a successful decode of the evaluation response.
     */
    internal var evaluationModal by observable<ETFDepthEvaluationModal?>(null)
        private set

    /**
     * Set once the parsed discount ratio data has at least one item.
     */
    internal var discountRatioData by observable<EtfDepthTabModel.DiscountRatioData?>(null)
        private set


    /**
     * The declaration order fixes the vertical order of sections, and therefore the frame maxY
     * values that reportBrowEvent compares against.
     */
    override fun buildContentView(): ViewContainer<*, *>.() -> Unit = {
        val page = this@QSStockDetailETFDepthTabPage
        // 1. 基础信息板块（有 info 数据时显示）
        vif(QSStockDetailETFDepthHasInfo(page), BaseInfoConditionInit(page))
        // 1.5 收益率走势（有 defaultSYL 数据时显示）
        vif(HasDefaultSylCheck(page), PerformanceVifBlock(page))
        // 2. 评估走势图（数据多于一项时显示）
        vif(HasMultiplePeItems(page), ETFDepthVifContent(page))
        // 3. 折价率走势（数据多于一项时显示）
        vif(HasMultipleDiscountRatioItems(page), DiscountRatioVifBlock(page))
        // 4. 持仓股票（有 holder 数据时显示）
        vif(ETFDepthHasHolderCondition(page), QSStockDetailETFDepthHolderVif(page))
        // 5. 资产配置（TenHolder / tenHolder，有 holder 数据时显示）
        vif(QSStockDetailETFDepthHasTenHolder(page), QSStockDetailETFDepthStructureVif(page))
        // 6. 分红历史（有 dividenedList 数据时显示）
        vif(QSStockDetailETFDepthHasDividend(page), DividendConditionInit(page))
    }

    // 加载默认收益率走势数据
    private fun loadDefaultSYLFromServer() {
        // Plain GET through requestGet, unlike the evaluation request, which is signed and sent by
        // native.
        val params = JSONObject()
        params.put("security_code", stockCode)
        params.put("line_spec.fixed_type", defaultSYLType)

        getNetworkModule().requestGet(
            "https://proxy.finance.example/cgi/cgi-bin/stockminor/etf/get_return_ratio",
            params
        ) { data, success, _ ->
            if (isDestroyed) return@requestGet
            // Failed transport, a missing or non-zero code, or a missing array leaves defaultSYL
            // at its previous value.
            if (success) {
                val code = data.optInt("code", -1)
                if (code == 0) {
                    data.optJSONObject("return_ratio_data")?.let { contentJson ->
                        contentJson.optJSONArray("return_ratio_items")?.let { array ->
                            if (array.length() > 1) {
                                // Fewer than two points are ignored, so the performance block
                                // never sees a one-point series.
                                defaultSYL = contentJson
                            }
                        }
                    }
                }
            }
        }
    }

    // 加载评估走势数据：带签名的 GET 请求交由 native 发送
    private fun loadEvaluationFromServer() {
        // Shadows the stockCode property: the evaluation endpoint uses the tracking index's
        // jumpCode. Without one, no request is made and evaluationModal stays null.
        val stockCode = data?.data?.trackingIndex?.jumpCode ?: return

        val params = JSONObject().apply {
            put("stock_code", stockCode)
            // Requests the ThreeYear period from ETFDepthEvaluationPeriod.
            put("days", ETFDepthEvaluationPeriod.ThreeYear.value)
            put("source", "zxg")
        }

        // 签名策略
        val biShengSign: NetworkSignStrategy = BiShengSignStrategy(this, object : CrytionAbility {
            override fun contentMd5(str: String) = getCryptionModule().contentMd5(str)

            override fun urlDecode(str: String) = getCryptionModule().urlDecode(str)

            override fun urlEncode(str: String) = getCryptionModule().urlEncode(str)
        })

        // 获取全局公参
        val commonParams = getNetworkModule().getParams(ParamMode.ALL_COMMON_PARAMS)
        // The common parameters arrive as a string. An empty string or a parse failure gives an
        // empty object (the failure is logged), so the request still goes out without them.
        val commonParamsJson = try {
            if (commonParams.isNotEmpty()) JSONObject(commonParams) else JSONObject()
        } catch (e: Throwable) {
            KLog.e("TPNetworkModule", "getParams parse error: ${e.message}, paramsStr=$commonParams")
            JSONObject()
        }

        // The URL is built in two passes: first the request params, then the common params
        // appended to that result.
        val url = getNetworkModule().createRequestUrl("https://sign.pay.example/fcgi-bin/zg_evaluation_line.fcgi", params)
        val urlWithCommonParams = getNetworkModule().createRequestUrl(url, commonParamsJson)

        // The sign covers both params and commonParamsJson, so both must be the same objects used
        // to build the URL above. A null or empty sign leaves the URL unsigned.
        val signValue = biShengSign.sign(params, commonParamsJson)
        val finalUrl = if (!signValue.isNullOrEmpty()) {
            "$urlWithCommonParams&sign=$signValue"
        } else urlWithCommonParams

        // Native performs the HTTP call from this descriptor, with a timeout value of 15.
        val body = JSONObject().apply {
            put("url", finalUrl)
            put("method", "GET")
            put("timeout", 15)
        }

        // The callback receives a JSON envelope carrying the body under "data", headers as a JSON
        // string, a numeric success flag and an optional statusCode.
        getNetworkModule().toNative(
            false,
            "httpRequest",
            body.toString(),
            { json ->
                if (json != null) {
                    val responseBody = json.optString("data", "")
                    // A malformed headers string falls back to an empty object instead of failing
                    // the whole callback.
                    val headers = try { JSONObject(json.optString("headers", "{}")) } catch (e: Throwable) { JSONObject() }
                    val success = json.optInt("success").toBoolean()
                    json.optString("errorMsg")

                    val response = NetworkResponse(
                        headers,
                        if (json.has("statusCode")) json.optInt("statusCode") else null
                    )

                    try {
                        // The body is decoded with TPNetworkModule's Json instance against the
                        // modal's serializer. A decode exception goes to the catch below and is
                        // logged.
                        val modal: Any = TPNetworkModule.getJson().decodeFromString(
                            ETFDepthEvaluationModal.serializer(), responseBody
                        )

                        // The result is stored only if the page is alive and native reported
                        // success.
                        if (!isDestroyed && success) {
                            (modal as? ETFDepthEvaluationModal)?.let { model ->
                                this.evaluationModal = model
                            }
                        }
                    } catch (e: Exception) {
                        e.toString()

                        if (!isDestroyed && success) {
                            val modal: Any? = responseBody

                            (modal as? ETFDepthEvaluationModal)?.let { model ->
                                this.evaluationModal = model
                            }
                        }
                        KLog.e("NetWork", e.toString())
                    }
                }
            }
        )
    }

    // 加载折价率走势数据
    fun loadDisCountRatioFromServer() {
        // Uses the same fixed type value as loadDefaultSYLFromServer, but keys by the page
        // stockCode rather than a tracking index code.
        val params = JSONObject().apply {
            put("security_code", stockCode)
            put("line_spec.fixed_type", "5")
        }
        getNetworkModule().requestGet(
            "https://proxy.finance.example/cgi/cgi-bin/stockminor/etf/get_discount_ratio",
            params
        ) { data, success, _ ->
            if (isDestroyed) return@requestGet
            // Transport failure or a non-zero code leaves discountRatioData unchanged.
            if (success) {
                val code = data.optInt("code", -1)
                if (code == 0) {
                    val discountData = EtfDepthTabModel.DiscountRatioData.parseDiscountRatioData(data)
                    // A null or empty item list is dropped, so the field only ever holds data with
                    // at least one item.
                    if (discountData?.items != null) {
                        val items = discountData.items
                        if (items != null && items.isNotEmpty()) {
                            this.discountRatioData = discountData
                        }
                    }
                }
            }
        }
    }
}
