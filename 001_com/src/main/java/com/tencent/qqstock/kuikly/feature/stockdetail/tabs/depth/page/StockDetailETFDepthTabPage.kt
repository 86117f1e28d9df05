/*
 * Builds the ETF depth tab from parameters passed in by the host page and from three network
 * requests. It also reports a browse event once for each section when that section first scrolls
 * fully into view. On creation it reads the stock code and name, parses the tab model from the
 * same parameters, then requests return-ratio, tracking-index valuation and discount/premium data.
 * Each callback writes an observable field only when its checks pass, and the body's vif
 * conditions read those fields, so sections appear once data arrives. A refresh event re-parses
 * the model and repeats only the valuation request, and scroll-offset events drive the one-time
 * reporting, with one flag per section.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.toBoolean
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.NetworkResponse
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.div
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthDiscountRatio
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.core.BiShengSignStrategy
import com.tencent.qqstock.kuikly.core.CrytionAbility
import com.tencent.qqstock.kuikly.core.NetworkSignStrategy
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
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.ParamMode
import com.tencent.qqstock.kuikly.module.TPNetworkModule

/**
 * ETF深度 Pager（Tab专用版本）
 */
class StockDetailETFDepthTabPage : BasePager() {

    /**
     * 股票名称
     * 从宿主页面传递
     */
    internal var stockName: String by observable("")
        private set

    /**
     * 股票代码
     * 从宿主页面传递
     */
    internal var stockCode: String by observable("")
        /**
         * Sent as security_code in both the return-ratio and discount requests, so it must be
         * assigned before they run; an absent parameter falls back to an empty string, which is
         * still sent.
         */
        private set

    /**
     * Each flag pairs with one section ref below and is never reset, so a section reports at most
     * once per page instance even if it is scrolled away and back.
     */
    private var baseInfoReported = false
    private var performanceReported = false
    private var evaluationReported = false
    private var discountRatioReported = false
    private var structureReported = false
    private var holderReported = false
    private var dividendReported = false

    /**
     * Parsed from the host parameters in created() and replaced on PROFILE_DATE_REFRESHED; its
     * trackingIndex jumpCode decides whether the valuation request runs at all.
     */
    internal var data: EtfDepthTabModel? by observable(null)
        private set

    /** 默认收益率类型 */
    private val defaultSYLType = "5"

    /** 后台返回的默认收益率 JSON */
    internal var defaultSYL: JSONObject? by observable(null)
        /**
         * Holds the whole return_ratio_data object, not just its items; it stays null after a
         * failed request, a non-zero code or too few items.
         */
        private set


    // 评估相关数据

    internal var evaluationModal:ETFDepthEvaluationModal? by observable(null)
        /**
         * Set only from a successfully decoded body whose native result reports success; the body
         * shows the valuation section only when its list has more than one entry, so a one-entry
         * list keeps it hidden.
         */
        private set

    // 折價/溢價比例数据
    internal var discountRatioData: EtfDepthTabModel.DiscountRatioData? by observable(null)
        /**
         * Replaced only by parsed data with a non-empty items list, so a failed or empty response
         * keeps whatever value was there before.
         */
        private set

    /** 基础信息视图 */
    internal var baseInfo: ViewRef<ETFDepthBaseInfoView>? = null

    /** 业绩表现视图 */
    internal var performance: ViewRef<ETFDepthPerformanceView>? = null

    /** 评估视图 */
    internal var evaluation: ViewRef<ETFDepthEvaluationView>? = null

    /** 折价/溢价比例视图 */
    internal var discountRatioView: ViewRef<ETFDepthDiscountRatioView>? = null

    /** 持仓构成视图 */
    internal var structure: ViewRef<ETFDepthHolderStructureView>? = null

    /** 持仓视图 */
    internal var holder: ViewRef<ETFDepthHolderView>? = null

    /** 分红送配视图 */
    internal var dividend: ViewRef<ETFDepthDividendView>? = null

    /**
     * The order is needed: the code and name must be set before the requests that read stockCode,
     * and data must be parsed before loadEvaluationFromServer, which returns early without a
     * tracking index code.
     */
    override fun created() {
        super.created()
        // 从宿主页面获取股票代码和名称参数
        stockCode = pagerData.params.optString("stockCode", "")
        stockName = pagerData.params.optString("stockName", "")
        // 解析数据
        data = EtfDepthTabModel.parseEtfDepthTab(pagerData.params)
        // 从接口获取默认收益率
        loadDefaultSYLFromServer()
        // When the initial parameters carry no tracking index jump code this call does nothing,
        // and only a later PROFILE_DATE_REFRESHED can start the valuation request.
        loadEvaluationFromServer()
        // 请求折价/溢价比例数据
        loadDisCountRatioFromServer()
    }

    /**
     * 从接口获取默认收益率数据
     */
    private fun loadDefaultSYLFromServer() {
        // Uses the same fixed type as the discount request, so both series are requested for the
        // same window.
        val requestParams = JSONObject().apply {
            put("security_code", stockCode)
            put("line_spec.fixed_type", defaultSYLType)
        }
        val networkModule = acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        networkModule.requestGet(
            url = "https://api.stock.example/cgi/cgi-bin/stockminor/etf/get_return_ratio",
            params = requestParams,
            callback = { response, success, _ ->
                if (success && response.optInt("code", -1) == 0) {
                    val returnRatioData = response.optJSONObject("return_ratio_data")
                    if (returnRatioData != null) {
                        val items = returnRatioData.optJSONArray("return_ratio_items")
                        // Requires at least two items: a response with exactly one item leaves
                        // defaultSYL unchanged, just like a failed response.
                        if (items != null && items.length() > 1) {
                            defaultSYL = returnRatioData
                        }
                    }
                }
            }
        )
    }

    /**
     * 请求跟踪指数的估值数据
     */
    private fun loadEvaluationFromServer() {
        // Any null link in data, data.data, trackingIndex or jumpCode ends the method before any
        // request is built.
        val evaluationCode = data?.data?.trackingIndex?.jumpCode ?: return
        val requestParams = JSONObject().apply {
            put("stock_code", evaluationCode)
            // Asks for the three-year window through the ETFDepthEvaluationPeriod value rather
            // than a literal day count.
            put("days", ETFDepthEvaluationPeriod.ThreeYear.value)
            put("source", "zxg")
        }
        val networkModule = acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        val baseUrl = "https://eval.stock.example/fcgi-bin/zg_evaluation_line.fcgi"
        val paramMode = ParamMode.ALL_COMMON_PARAMS
        // The signing strategy gets an adapter that forwards MD5 and URL encode/decode to the
        // cryption bridge module, acquiring the module again on each call.
        val strategy: NetworkSignStrategy = BiShengSignStrategy(this, object : CrytionAbility {
            override fun contentMd5(str: String): String {
                return acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").contentMd5(str)
            }

            override fun urlDecode(str: String): String {
                return acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlDecode(str)
            }

            override fun urlEncode(str: String): String {
                return acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(str)
            }
        })
        // 公共参数，解析失败时使用空对象
        val paramsStr = networkModule.getParams(paramMode)
        // An empty string gives an empty object without parsing; a malformed one is logged and
        // also replaced by an empty object, so the request still goes out without common
        // parameters.
        val commonParams = try {
            if (paramsStr.isNotEmpty()) JSONObject(paramsStr) else JSONObject()
        } catch (e: Throwable) {
            KLog.e("TPNetworkModule", "getParams parse error: ${e.message}, paramsStr=$paramsStr")
            JSONObject()
        }
        // The request parameters are added to the base URL first, then the common parameters are
        // added onto that result.
        val url = networkModule.createRequestUrl(networkModule.createRequestUrl(baseUrl, requestParams), commonParams)
        // 签名非空时追加到请求地址
        val sign = strategy.sign(requestParams, commonParams)
        val requestUrl = if (sign != null && sign.isNotEmpty()) "$url&sign=$sign" else url
        // This request goes through toNative with the method name httpRequest instead of
        // requestGet, passing the full signed URL, GET and a timeout of 15 as a JSON string.
        val requestPayload = JSONObject().apply {
            put("url", requestUrl)
            put("method", "GET")
            put("timeout", 15)
        }
        networkModule.toNative(
            false,
            "httpRequest",
            requestPayload.toString(),
            { nativeResponse: JSONObject? ->
                if (null != nativeResponse) {
                    // A missing data field becomes an empty string, and unparseable headers become
                    // null and then an empty object.
                    val dataStr = nativeResponse.optString("data", "")
                    val respHeaders =
                        try { JSONObject(nativeResponse.optString("headers", "{}")) } catch (e: Throwable) { null }
                    // The decoded body below is stored only when this flag is true; a body that
                    // decodes but arrives with a false flag is dropped.
                    val businessSuccess = nativeResponse.optInt("success").toBoolean()
                    nativeResponse.optString("errorMsg")
                    val httpStatusCode =
                        if (nativeResponse.has("statusCode")) nativeResponse.optInt("statusCode") else null
                    NetworkResponse(respHeaders ?: JSONObject(), httpStatusCode)

                    try {
                        // Decodes with the shared Json instance from TPNetworkModule; decoding
                        // errors are caught here and logged under the NetWork tag instead of
                        // propagating out of the native callback.
                        val json = TPNetworkModule.getJson()
                        val parsedBody =
                            json.decodeFromString(ETFDepthEvaluationModal.serializer(), dataStr)
                        if (businessSuccess) {
                            evaluationModal = parsedBody
                        }
                    } catch (e: Exception) {
                        e.toString()
                        if (businessSuccess) {
                            (dataStr as? ETFDepthEvaluationModal)?.let { evaluationModal = it }
                        }
                        KLog.e("NetWork", e.toString())
                    }
                }
            }
        )
    }

    /**
     * 从接口请求折價/溢價比例数据
     */
    fun loadDisCountRatioFromServer() {
        val requestParams = JSONObject().apply {
            put("security_code", stockCode)
            // Both the request parameters and the success check mirror loadDefaultSYLFromServer;
            // only the endpoint and the parser differ.
            put("line_spec.fixed_type", defaultSYLType)  // 与默认收益率类型保持一致
        }

        val networkModule = acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        networkModule.requestGet(
            url = "https://api.stock.example/cgi/cgi-bin/stockminor/etf/get_discount_ratio",
            params = requestParams,
            callback = { response, success, _ ->
                if (success && response.optInt("code", -1) == 0) {
                    // 解析数据
                    val data = EtfDepthTabModel.DiscountRatioData.parseDiscountRatioData(response)
                    // A null result or an empty or null items list is ignored rather than clearing
                    // the current data.
                    if (data != null && data.items?.isNotEmpty() == true) {
                        discountRatioData = data
                    }
                }
            }
        )
    }


    /**
     * Events other than the two handled here are only passed on to the superclass.
     */
    override fun onPagerEvent(pagerEvent: String, eventData: JSONObject) {
        super.onPagerEvent(pagerEvent, eventData)
        when {
            pagerEvent == "PROFILE_DATE_REFRESHED" -> {
                // Only the valuation request is repeated, because it is the only one that depends
                // on the parsed model; the other two depend only on stockCode.
                this.data = EtfDepthTabModel.parseEtfDepthTab(eventData)
                loadEvaluationFromServer()
            }
            pagerEvent == "OFFSET_Y_DID_CHANGED" -> {
                // The offset arrives as a double and is narrowed to Float for the visibility
                // comparison.
                val yOffset = eventData.optDouble("yOffset").toFloat()
                reportBrowEvent(yOffset)
            }
        }
    }

    private fun reportBrowEvent(yOffset: Float) {
        // This is the bottom of the visible area in content coordinates; for example, a window
        // height of 800 and a yOffset of 300 give 1100, so a section with frame maxY 1050 is
        // reported now and one at 1200 waits.
        val screenHeight = screenSetting.windowHeight + yOffset

        // 基础信息
        baseInfo?.view?.let {
            // A section counts as seen only when its whole frame bottom is within view, and only
            // once its ref holds a view; a section not yet built is skipped and checked again on
            // later scrolls.
            if (!baseInfoReported && it.frame.maxY() <= screenHeight) {
                it.reportBrowEvent()
                baseInfoReported = true
            }
        }

        // 业绩表现
        performance?.view?.let {
            if (!performanceReported && it.frame.maxY() <= screenHeight) {
                it.reportBrowEvent()
                performanceReported = true
            }
        }

        // 评估
        evaluation?.view?.let {
            if (!evaluationReported && it.frame.maxY() <= screenHeight) {
                it.reportBrowEvent()
                evaluationReported = true
            }
        }

        // 折价/溢价比例
        discountRatioView?.view?.let {
            if (!discountRatioReported && it.frame.maxY() <= screenHeight) {
                it.reportBrowEvent()
                discountRatioReported = true
            }
        }

        // 持仓构成
        structure?.view?.let {
            if (!structureReported && it.frame.maxY() <= screenHeight) {
                it.reportBrowEvent()
                structureReported = true
            }
        }

        // 持仓
        holder?.view?.let {
            if (!holderReported && it.frame.maxY() <= screenHeight) {
                it.reportBrowEvent()
                holderReported = true
            }
        }

        // 分红送配
        dividend?.view?.let {
            if (!dividendReported && it.frame.maxY() <= screenHeight) {
                it.reportBrowEvent()
                dividendReported = true
            }
        }
    }

    /**
     * The root and the inner div both use the theme's content layer colour, and the sections are
     * laid out in a fixed order inside the div, each wrapped in a vif.
     */
    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
            }
            div {
                attr {
                    backgroundColor(ctx.theme.contentLayer)
                }
                event(FrameEventBlock(ctx))
                vif(HasInfoBlock(ctx), StockDetailETFDepthBaseInfoVif(ctx))
                vif(StockDetailETFDepthHasDefaultSYL(ctx), StockDetailETFDepthPerformanceVif(ctx))
                // The discount section adds a View followed by ETFDepthDiscountRatio, whose ref
                // and attributes come from handlers bound to this page.
                vif(StockDetailETFDepthDiscountRatioVisible(ctx)) {
                    View(StockDetailETFDepthDiscountRatioDivHandler(ctx))
                    ETFDepthDiscountRatio {
                        ref(StockDetailETFDepthDiscountRatioRefHandler(ctx))
                        attr(StockDetailETFDepthDiscountRatioAttrHandler(ctx))
                    }
                }
                // A null modal or null list counts as size 0, so the valuation section needs at
                // least two entries to be built.
                vif({ (ctx.evaluationModal?.list?.size ?: 0) > 1 }, EtfDepthEvaluationBranch(ctx))
                vif(HolderNotEmptyCheck(ctx), EtfDepthStructureBranch(ctx))
                vif(TenHolderNotEmptyCheck(ctx), EtfHolderVifBlock(ctx))
                vif(HasDividendListBlock(ctx), DividendVifBlock(ctx))
                // This last View sits outside every vif, so it is always built after whichever
                // sections are showing.
                View {
                    attr(EtfDepthTrailingDividerAttr(ctx))
                }
            }
        }
    }


}
