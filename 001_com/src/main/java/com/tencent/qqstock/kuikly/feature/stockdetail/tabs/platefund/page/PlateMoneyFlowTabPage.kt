/*
 * Shows the money-flow tab for one plate. Creation reads the plate code and starts two independent
 * GET requests. Their callbacks write observable fields, and the body re-renders its sections from
 * those fields. The first request fills today's flow, trend and history. The second fills hot
 * stocks, a rank string and northbound data. Both callbacks route today's flow through
 * updateTodayFundFlow, so the rank override holds whichever response lands last. A timer polls the
 * SH market status and reloads while trading. Visibility events start and stop the timer, and
 * destroy cancels it and the pending callbacks.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.timer.Timer
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.getCryptionModule
import com.tencent.qqstock.kuikly.base.getMarketStatusModule
import com.tencent.qqstock.kuikly.base.getReportModule
import com.tencent.qqstock.kuikly.base.getRouterModule
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.common.constant.QSMarketStateKind
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component.PlateMoneyFlowHistoryView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component.PlateMoneyFlowHotStocksView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component.PlateMoneyFlowNorthboundView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component.PlateMoneyFlowTodayView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data.HistoryFundFlowItem
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data.PlateNBZJModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data.PlatePublicModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data.PlateXuanguStockItem
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data.PlateXuanguStocksParams
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data.StockNewsHSDrawFlowModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data.TodayFundFlow
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data.TodayFundTrend

/**
 * 板块资金流 Tab 页面
 *
 * 描述：
 * - 作为板块详情页多Tab中的一个Tab内容展示
 * - 内部包含：今日资金流向 + 主力热点个股 + 北向资金 + 历史资金统计
 *
 * 数据获取：
 * - hsfundtab 接口 (todayFundFlow + todayFundTrend + historyFundFlow)
 * - hspublic 接口  (zjrb/nbzj)
 * - marketStatusModule.marketStatus -> SH 交易状态，控制自动刷新
 *
 * 自动刷新：
 * - 每 10 秒查询一次交易状态；交易中刷新数据，从 open 转为 close 时再刷新一次
 * - 页面隐藏时停止定时器
 *
 * 埋点：
 * - reportModule.trackCustomEvent(
 *     name: "hq.gegu_xiangqingye.pt_fund_tab_click",
 *     params: [stockid: plateCode]
 *   )
 * - 仅在页面首次显示时上报一次（exposure）
 *
 * 跳转：
 * - "查看排行" 按钮 -> stockapp://PlateMoneyFlowRank?info={code,showNav}
 * - "主力热点" 查看更多 -> stockapp://PlateXuanguStocks?info={code,showNav}
 * - 成分股卡片点击 -> stockapp://StockDetail?info={code,name,showNav,p_showNav}
 */
class PlateMoneyFlowTabPage : BasePager() {

    companion object {
        private const val EVENT_TAB_EXPOSURE = "hq.gegu_xiangqingye.pt_fund_tab_click"
        /** 页面显示/隐藏状态变化事件 */
        private const val SHOWING_ON_THE_SCREEN = "SHOWING_ON_THE_SCREEN"
    }

    /** 板块代码，由 pagerData.params.stockCode 传入 */
    internal var plateCode = ""

    // 接口返回的完整原始数据（保留供 loadPublicData 合并使用）
    internal var flowModel: StockNewsHSDrawFlowModel? by observable(null)

    // 今日资金流数据
    internal var todayFundFlow: TodayFundFlow? by observable(null)
        /**
         * Writes stay inside the class, and the only assignments are in updateTodayFundFlow, so
         * every value shown has already had the hotStocksRank override applied.
         */
        private set

    // 分时图数据
    internal var todayFundTrend: TodayFundTrend? by observable(null)

    // 历史资金流列表
    internal var historyItems: List<HistoryFundFlowItem> by observable(emptyList())

    // 主力热点个股列表（由 loadPublicData 独立接口填充）
    internal var hotStockItems: List<PlateXuanguStockItem> by observable(emptyList())

    // 排行信息（主力热点区展示用，由 loadPublicData 独立接口填充）
    internal var hotStocksRank = ""

    // 北向数据
    internal var nbzjModel: PlateNBZJModel? by observable(null)
    /**
     * Plain field, not observable; it is written in the same callback as nbzjModel and
     * showNorthbound and is read when the northbound view's attributes are applied.
     */
    internal var nbzjDesc = ""

    // 北向持股区块是否展示（由 loadPublicData 独立接口填充）
    internal var showNorthbound by observable(false)

    // 数据是否已加载完成
    internal var dataLoaded by observable(false)

    // 当前交易状态（open/close）
    internal var marketStatus: String by observable("close")
        /**
         * Starts as "close" and only autoRefresh writes it. A page first polled outside trading
         * hours therefore never sees an open-to-close transition and never reloads from the timer.
         */
        private set

    // 今日资金流请求句柄，页面销毁时取消
    private var flowRequestHandler: RequestHandler? = null

    // 自动刷新定时器
    private var autoRefreshTimer = Timer()
    /**
     * Passed as both the delay and the period, so the first poll fires one full interval after the
     * timer starts, not immediately.
     */
    private val autoRefreshInterval = 10_000

    // 页面显示状态标记（由 SHOWING_ON_THE_SCREEN 事件追踪）
    private var isShowing = false

    // 埋点：记录是否已上报过曝光（只上报一次）
    private var hasReportedExposure = false

    /**
     * Loading and polling begin here, before any visibility event arrives; a later showing=true
     * event simply restarts the timer.
     */
    override fun created() {
        super.created()
        // A missing key yields an empty code, which makes loadTodayMoneyFlow mark the page loaded
        // without a request and makes loadPublicData return at once.
        plateCode = pagerData.params.optString("stockCode", "")
        loadDataFromServer()
        startAutoRefresh()
    }

    /**
     * 响应页面事件（SHOWING_ON_THE_SCREEN）
     *
     * - 显示(showing=true) 时：
     *     1. 首次上报曝光埋点（只上报一次）
     *     2. 启动自动刷新定时器
     * - 隐藏(showing=false) 时：
     *     1. 停止自动刷新定时器
     */
    override fun onPagerEvent(pagerEvent: String, eventData: JSONObject) {
        super.onPagerEvent(pagerEvent, eventData)
        if (pagerEvent == SHOWING_ON_THE_SCREEN) {
            // A missing "showing" key counts as hidden, so such an event stops polling.
            isShowing = eventData.optBoolean("showing", false)
            if (isShowing) {
                if (!hasReportedExposure) {
                    // The flag is set before reporting and never reset, so a page instance reports
                    // at most once however often it is shown again.
                    hasReportedExposure = true
                    reportTabExposure()
                }
                // startAutoRefresh cancels any running schedule first, so repeated showing events
                // do not stack timers.
                startAutoRefresh()
                // 此处不立即刷新，由自动刷新的定时器触发
            } else {
                // 隐藏态：停止轮询，已在进行中的请求保持
                stopAutoRefresh()
            }
        }
    }

    override fun pageWillDestroy() {
        super.pageWillDestroy()
        stopAutoRefresh()
        // Each response closure returns early once its handler's cancelCallback is set, so late
        // responses do not write into a page being torn down.
        flowRequestHandler?.cancelCallBack()
        publicRequestHandler?.cancelCallBack()
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Captured because inside the view builder lambdas `this` refers to the views being built,
        // not to the pager.
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.background)
                flex(1f)
            }

            // 加载完成后再渲染内容区
            vif({ ctx.dataLoaded }) {
                // Rendered only after dataLoaded turns true, which happens after either a
                // successful parse or any failure path of the main request.
                Scroller {
                    attr {
                        flex(1f)
                        flexDirectionColumn()
                        backgroundColor(ctx.theme.background)
                    }

                    // 今日资金流
                    vif({ ctx.todayFundFlow != null }) {
                        PlateMoneyFlowTodayView {
                            attr {
                                todayFundFlow = ctx.todayFundFlow
                                todayFundTrend = ctx.todayFundTrend
                                // The today view gets the market status string, so it changes
                                // after each poll that flips open and close.
                                marketStatus = ctx.marketStatus
                            }
                            event {
                                onInfoClick = {
                                    // 信息按钮：点击后不执行任何操作
                                }
                                onRankClick = {
                                    ctx.onRankClick()
                                }
                            }
                        }
                    }

                    // 主力热点个股
                    PlateMoneyFlowHotStocksView {
                        attr {
                            // Clearing first keeps the view's list from accumulating duplicates
                            // when this attribute block runs again after hotStockItems changes;
                            // the section itself is always rendered, even with an empty list.
                            stockItems.clear()
                            stockItems.addAll(ctx.hotStockItems)
                            plateCode = ctx.plateCode
                        }
                        event {
                            onMoreClick = {
                                ctx.onHotStocksMoreClick()
                            }
                            // A null code becomes an empty string, which onStockItemClick then
                            // ignores because of its length check.
                            onCardClick = { stockCode, stockName ->
                                ctx.onStockItemClick(stockCode.orEmpty(), stockName.orEmpty())
                            }
                            onAddStock = { _, _ ->
                                // 加自选：点击时不执行任何操作
                            }
                        }
                    }

                    // 北向资金
                    vif({ ctx.showNorthbound }) {
                        // 北向资金块上方间隔
                        View {
                            attr {
                                // The spacer height goes through scaleForDensity, so the 6f gap
                                // scales with screen density; the spacer before the history block
                                // does the same.
                                height(ctx.scaleForDensity(6f))
                                alignSelfStretch()
                                backgroundColor(ctx.theme.background)
                            }
                        }

                        PlateMoneyFlowNorthboundView {
                            attr {
                                nbzjModel = ctx.nbzjModel
                                tipMsg = ctx.nbzjDesc
                                // The northbound view receives the plate code under the name
                                // stockCode.
                                stockCode = ctx.plateCode
                            }
                            event {
                                onInfoClick = {
                                    // 北向说明：点击后不执行任何操作
                                }
                            }
                        }
                    }

                    // 历史数据
                    vif({ ctx.historyItems.isNotEmpty() }) {
                        // 历史统计块上方间隔
                        View {
                            attr {
                                height(ctx.scaleForDensity(6f))
                                alignSelfStretch()
                                backgroundColor(ctx.theme.background)
                            }
                        }

                        PlateMoneyFlowHistoryView {
                            attr {
                                historyItems = ctx.historyItems
                                // Fixed label for the history view's left indicator.
                                leftIndicatorTitle = "板块指数"
                            }
                        }
                    }
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // 数据加载
    // -------------------------------------------------------------------------

    private fun loadDataFromServer() {
        // The two requests are not ordered. Each callback handles either arrival order, because
        // both re-derive todayFundFlow from flowModel and hotStocksRank.
        loadTodayMoneyFlow()
        loadPublicData()
    }

    /**
     * 从 hsfundtab 接口获取三块数据（todayFundFlow / todayFundTrend / historyFundFlow）
     *
     * 接口：
     *   .../cgi/cgi-bin/fundflow/hsfundtab
     *   Headers: referer, user-agent: axios
     *   Params: {code: plateCode, type: "todayFundTrend,todayFundFlow,historyFundFlow", stockType: "BK"}
     */
    private fun loadTodayMoneyFlow() {
        // With no code no request is sent. Marking the page loaded lets the body render its empty
        // sections instead of staying blank.
        if (plateCode.isEmpty()) {
            println("PlateMoneyFlowTabPage: plateCode is empty, skip loadTodayMoneyFlow")
            if (!dataLoaded) dataLoaded = true
            return
        }

        println("PlateMoneyFlowTabPage: loadTodayMoneyFlow, plateCode=$plateCode")
        val request = QSRequest(this)
        var jsonObj = JSONObject()
        jsonObj.put("code", plateCode)
        jsonObj.put("type", "todayFundTrend,todayFundFlow,historyFundFlow")
        jsonObj.put("stockType", "BK")

        // A fresh handler per request; the response closure checks this same instance, and it is
        // stored in flowRequestHandler only after the call is issued.
        val handler = RequestHandler()

        request.acquireModule.httpRequest(
            url = "https://proxy.stockapp.example/cgi/cgi-bin/fundflow/hsfundtab",
            isPost = false,
            query = jsonObj,
            body = null,
            headers = JSONObject().apply {
                put("referer", "http://portfolio.stockapp.example")
                put("user-agent", "axios")
            }
        ) { response, flag, errorMsg ->
            if (handler.cancelCallback) return@httpRequest
            try {
                if (flag) {
                    // If the response has no "data" object, the whole response is parsed as the
                    // model.
                    val dataObj = response.optJSONObject("data") ?: response
                    val model = StockNewsHSDrawFlowModel.fromJson(dataObj)
                    if (model != null) {
                        // Kept so the hspublic callback can rebuild todayFundFlow with a newer
                        // rank. It is never reset to null, so after the first success later public
                        // responses always have a base.
                        flowModel = model
                        // 有 hotStocksRank 时用它覆盖 todayFundFlow.rank
                        updateTodayFundFlow(model.todayFundFlow)
                        todayFundTrend = model.todayFundTrend
                        // A null history block becomes an empty list, which hides the history
                        // section through its isNotEmpty check.
                        historyItems = model.historyFundFlow?.oneDayKlineList ?: emptyList()
                        dataLoaded = true
                        println("PlateMoneyFlowTabPage: loadTodayMoneyFlow success, todayFundFlow=${model.todayFundFlow != null}, historyItems=${historyItems.size}")
                    } else {
                        println("PlateMoneyFlowTabPage: loadTodayMoneyFlow parse model failed")
                        // On a refresh that fails to parse, the existing fields are left
                        // untouched, so the previous data stays on screen; the guard only skips a
                        // redundant write.
                        if (!dataLoaded) dataLoaded = true
                    }
                } else {
                    // Network failure takes the same path: old data stays and the page is still
                    // marked loaded so it can render.
                    println("PlateMoneyFlowTabPage: loadTodayMoneyFlow failed, errorMsg=$errorMsg")
                    if (!dataLoaded) dataLoaded = true
                }
            } catch (error: Throwable) {
                println("PlateMoneyFlowTabPage: loadTodayMoneyFlow failed, errorMsg=${error.toString()}")
                if (!dataLoaded) dataLoaded = true
            }
        }
        flowRequestHandler = handler
    }

    // 用于取消 loadPublicData 的飞行请求
    private var publicRequestHandler: RequestHandler? = null

    /**
     * 从 hspublic 接口获取主力热点（zjrb）与北向持股（nbzj）数据，独立于 hsfundtab 接口。
     *
     * 接口：
     *   .../cgi/cgi-bin/fundflow/hspublic
     *   Headers: referer, user-agent: axios
     *   Params: PlateXuanguStocksParams 经 signParams 签名后的 toParamMap()
     */
    private fun loadPublicData() {
        // Codes of two characters or fewer skip the call, for example "" or "sh". dataLoaded is
        // not touched here, so the page's loaded state then depends only on the main request.
        if (plateCode.length <= 2) return

        val cryptionModule = getCryptionModule()
        // signParams gets a hashing function backed by the crypt module's contentMd5. The
        // resulting parameter map is then copied key by key into the query object.
        val signedParams = PlateXuanguStocksParams(plateCode).apply { signParams { cryptionModule.contentMd5(it) } }
        val jsonObj = JSONObject()
        for ((key, value) in signedParams.toParamMap()) {
            jsonObj.put(key, value)
        }

        val request = QSRequest(this)
        // Same per-request handler pattern as loadTodayMoneyFlow; the closure checks this
        // instance.
        val handler = RequestHandler()

        request.acquireModule.httpRequest(
            url = "https://proxy.stockapp.example/cgi/cgi-bin/fundflow/hspublic",
            isPost = false,
            query = jsonObj,
            body = null,
            headers = JSONObject().apply {
                put("referer", "http://portfolio.stockapp.example")
                put("user-agent", "axios")
            }
        ) { response, flag, _ ->
            if (handler.cancelCallback) return@httpRequest
            // Responses with flag false are dropped silently, and the error message is discarded.
            if (flag) {
                try {
                    val model = PlatePublicModel.fromJson(response)
                    if (model != null) {
                        // 主力热点：由这里独立接口填充
                        hotStockItems = model.zjrb.stocks_list
                        hotStocksRank = model.zjrb.rank

                        nbzjModel = model.nbzj
                        nbzjDesc = model.nbzjDesc
                        // A trade_flag of 0 hides the northbound block with its spacer; any other
                        // value shows it.
                        showNorthbound = model.nbzj.trade_flag != 0
                        // hotStocksRank 改变后，用它覆盖 todayFundFlow.rank
                        updateTodayFundFlow(flowModel?.todayFundFlow)
                        // 主接口数据已到时，视为数据已加载完毕
                        if (flowModel != null) {
                            // Only when the main data is already present; if the public response
                            // lands first, the main callback sets dataLoaded itself.
                            dataLoaded = true
                        }
                    }
                } catch (error: Throwable) {
                    // Parse errors are only logged. Fields assigned before the throw keep their
                    // new values and the rest keep their old ones.
                    println("PlateMoneyFlowTabPage: loadPublicData failed, errorMsg=${error.toString()}")
                }
            }
        }
        publicRequestHandler = handler
    }

    /**
     * 用 hotStocksRank 覆盖 todayFundFlow.rank
     * rank 非空才覆盖，否则保留原值
     */
    internal fun updateTodayFundFlow(original: TodayFundFlow?) {
        // A null input clears today's flow, which removes the today section through its vif.
        if (original == null) {
            todayFundFlow = null
            return
        }
        // Example: original rank "8" with hotStocksRank "5" gives "5"; with hotStocksRank still ""
        // the result keeps "8".
        todayFundFlow = original.copy(
            rank = if (hotStocksRank.isNotEmpty()) hotStocksRank else original.rank
        )
    }

    // -------------------------------------------------------------------------
    // 自动刷新逻辑（10秒间隔）
    // -------------------------------------------------------------------------

    private fun startAutoRefresh() {
        // Cancelling first ensures at most one schedule from this pager is live at a time.
        stopAutoRefresh()
        autoRefreshTimer.schedule(autoRefreshInterval, autoRefreshInterval) {
            autoRefresh()
        }
    }

    private fun stopAutoRefresh() {
        autoRefreshTimer.cancel()
    }

    /**
     * 按交易状态决定是否刷新：
     * - marketStatusModule.marketStatus -> SH -> status=true -> marketStatus="open" -> loadDataFromServer
     * - status=false：仅从 open 转成 close 时刷新一次
     */
    private fun autoRefresh() {
        // The status arrives asynchronously. A null response is ignored and leaves marketStatus
        // unchanged, so the next tick compares against the older value.
        getMarketStatusModule().marketStatus(QSMarketStateKind.SH) { response ->
            if (response != null) {
                // A missing "status" key counts as closed.
                val status = response.optBoolean("status", false)
                val statusStr = if (status) "open" else "close"
                // Trace for statuses true, true, false, false from the initial "close": ticks one
                // and two reload, tick three reloads once for open-to-close, and tick four does
                // nothing.
                if (status) {
                    // 交易时间：正常触发数据刷新
                    loadDataFromServer()
                } else if (marketStatus == "open") {
                    // 收盘后：仅一次告别刷新（从 open -> close），后续不再刷新
                    loadDataFromServer()
                }
                // Written after the comparison, so the branch above sees the previous tick's
                // status.
                marketStatus = statusStr
            }
        }
    }

    // -------------------------------------------------------------------------
    // 跳转
    // -------------------------------------------------------------------------

    /** 查看排行 -> stockapp://PlateMoneyFlowRank?info={code,showNav} */
    internal fun onRankClick() {
        val info = JSONObject()
        info.put("code", plateCode)
        info.put("showNav", true)
        // The JSON text is URL-encoded and passed as the info query value of the route; the next
        // two routes build theirs the same way.
        val encoded = getCryptionModule().urlEncode(info.toString())
        getRouterModule().openPage("stockapp://PlateMoneyFlowRank?info=${encoded}")
    }

    /** 主力热点查看更多 -> stockapp://PlateXuanguStocks?info={code,showNav} */
    internal fun onHotStocksMoreClick() {
        val info = JSONObject()
        info.put("code", plateCode)
        info.put("showNav", true)
        val encoded = getCryptionModule().urlEncode(info.toString())
        getRouterModule().openPage("stockapp://PlateXuanguStocks?info=${encoded}")
    }

    /** 成分股卡片点击 -> stockapp://StockDetail?info={code,name,showNav:true,p_showNav:true} */
    internal fun onStockItemClick(stockCode: String, stockName: String) {
        // Codes of two characters or fewer, including the empty string from a null card code, open
        // nothing.
        if (stockCode.length > 2) {
            val jsonObj = JSONObject()
            jsonObj.put("code", stockCode)
            jsonObj.put("name", stockName)
            jsonObj.put("showNav", true)
            jsonObj.put("p_showNav", true)
            val encodedParam = getCryptionModule().urlEncode(jsonObj.toString())
            getRouterModule().openPage("stockapp://StockDetail?info=$encodedParam")
        }
    }

    // -------------------------------------------------------------------------
    // 埋点
    // -------------------------------------------------------------------------

    /** 上报 Tab 页面曝光埋点（仅在页面首次显示时上报一次） */
    private fun reportTabExposure() {
        // Sends the exposure event with the plate code under the key "stockid".
        getReportModule().trackCustomEvent(
            EVENT_TAB_EXPOSURE,
            hashMapOf("stockid" to plateCode)
        )
    }
}
