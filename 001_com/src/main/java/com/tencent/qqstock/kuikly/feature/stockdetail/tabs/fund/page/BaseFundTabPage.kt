/*
 * Base pager for a fund tab on a stock detail page: it holds a list of inner funds, draws a header
 * with one row per fund, and keeps the list up to date. Fund data can arrive from the pager params
 * at creation, from a one-time FUND_TAB_DATA_EVENT, or from a periodic network fetch. All three
 * paths go through parseInnerFundFromParams, which builds InnerRankItem objects, lets the subclass
 * map them to FundItem, and merges the result into innerFundList via updateInnerFundList. The
 * SHOWING_ON_THE_SCREEN event starts and stops a repeating timer that fetches only while the SH
 * market status reports true. Subclasses supply the column configs, the item mapping and the
 * report event names.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.timer.Timer
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.common.constant.QSMarketStateKind
import com.tencent.qqstock.kuikly.common.constant.QSSortType
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.data.InnerRankItem
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.data.InnerRankLabel
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPFrameDidChangedModule
import com.tencent.qqstock.kuikly.module.TPMarketStatusModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.widget.list.QSSortItemConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListColumnConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListRow
import com.tencent.qqstock.kuikly.widget.ranklist.QSSyncScrollState

/**
 * 基金 Tab 页面的公共基类
 *
 * 子类通过抽象属性和方法提供差异化配置。
 */
abstract class BaseFundTabPage : BasePager() {

    // ==================== 固定配置 ====================
    private var autoRefreshTimer: Timer = Timer()
    /**
     * Passed to the timer as both the first delay and the repeat period in startAutoRefresh.
     */
    private val autoRefreshInterval: Int = 5000
    internal open val innerScrollEnabled: Boolean = true

    // ==================== 核心数据 ====================
    protected var stockCode: String by observable("")
    /**
     * Starts equal to stockCode in created() and is assigned before onCreatedExtra(), so a
     * subclass can replace it there; it is sent as board_type in queries and as stockid in most
     * reports.
     */
    protected var boardType: String = ""
    /**
     * Observable list that drives the rows; updateInnerFundList changes its items in place when
     * the fund codes match, so existing rows are kept instead of rebuilt.
     */
    var innerFundList: ObservableList<FundItem> by observableList()
    /**
     * Starts true and is cleared when parsing yields at least one item or when a fetch completes,
     * whether or not it succeeded.
     */
    internal var innerLoading: Boolean by observable(true)
    protected var innerRequestHandler: RequestHandler? = null
    internal val innerSyncState: QSSyncScrollState = QSSyncScrollState()

    /** 我的基金板块是否开启排序功能（默认关闭） */
    internal open val innerSortEnabled: Boolean = false

    /** 相关板块点击查看更多时，传递给 RelatedFundPage 的 fundtype 参数 */
    protected open val relatedFundType: String = ""

    /** 相关板块点击查看更多时，传递给 RelatedFundPage 的 title 参数 */
    protected open val relatedFundTitle: String = ""

    /** 板块标题样式，子类可覆盖 */
    protected open val sectionTitleStyle: SectionTitleStyle = SectionTitleStyle.WITH_INDICATOR

    // ==================== 埋点事件名（子类必须覆盖） ====================
    protected abstract val exposureEventName: String
    protected abstract val innerFundClickEventName: String
    protected abstract val innerFundTitleClickEventName: String

    // ==================== 子类必须实现的抽象方法 ====================
    /** 我的基金每屏展示列数 */
    internal abstract val innerOneScreenColumnCount: Float
    /** 构建我的基金表头列配置 */
    internal abstract fun buildInnerHeaderColumns(): List<QSSortItemConfig>
    /** 构建我的基金行列配置 */
    internal abstract fun buildInnerRowColumns(item: FundItem): List<QSRankListColumnConfig>
    /** 将 InnerRankItem 映射为 FundItem（子类适配字段差异） */
    internal abstract fun mapInnerRankItems(items: List<InnerRankItem>): List<FundItem>

    // ==================== 可覆盖的扩展方法 ====================
    protected open fun onCreatedExtra() {}
    protected open fun onExtraPagerEvent(pagerEvent: String, eventData: JSONObject): Boolean = false
    protected open fun onDestroyExtra() {}
    protected open fun onAutoRefreshExtra() {}
    internal open fun onInnerSortChanged(tag: String, sortType: QSSortType) {}
    /** 构建额外的页面内容视图（null 表示不需要） */
    internal open fun buildExtraContentView(): (ViewContainer<*, *>.() -> Unit)? = null

    // ==================== 生命周期 ====================

    override fun created() {
        super.created()
        // A missing stockCode param becomes an empty string; the order below lets subclass setup
        // run before mapInnerRankItems is first called on the params.
        stockCode = pagerData.params.optString("stockCode", "")
        boardType = stockCode
        onCreatedExtra()
        parseInnerFundFromParams(pagerData.params)
    }

    /**
     * The data event is parsed only the first time; later FUND_TAB_DATA_EVENTs are ignored.
     * Exposure is reported once per page, however often it is shown.
     */
    private var hasParsedInnerFundFromPagerEvent = false
    private var hasReportedExposure = false

    override fun onPagerEvent(pagerEvent: String, eventData: JSONObject) {
        super.onPagerEvent(pagerEvent, eventData)
        // A true return from the subclass hook consumes the event, which skips the base handling,
        // including the exposure report and the timer start or stop.
        if (onExtraPagerEvent(pagerEvent, eventData)) return
        when (pagerEvent) {
            FUND_TAB_DATA_EVENT -> {
                if (!hasParsedInnerFundFromPagerEvent) {
                    hasParsedInnerFundFromPagerEvent = true
                    parseInnerFundFromParams(eventData)
                }
            }
            SHOWING_ON_THE_SCREEN -> {
                if (eventData.optBoolean("showing", false)) {
                    if (!hasReportedExposure) {
                        hasReportedExposure = true
                        acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                            exposureEventName,
                            hashMapOf("stockid" to boardType),
                        )
                    }
                    // Runs on every showing event; startAutoRefresh cancels the current schedule
                    // first, so repeated events do not stack timers.
                    startAutoRefresh()
                } else {
                    stopAutoRefresh()
                }
            }
        }
    }

    /**
     * Stops the timer and cancels the pending request callback so that no response updates the
     * list after destruction.
     */
    override fun pageWillDestroy() {
        super.pageWillDestroy()
        stopAutoRefresh()
        innerRequestHandler?.cancelCallBack()
        onDestroyExtra()
    }

    // ==================== build ====================

    override fun body(): ViewBuilder {
        // Keeps the pager reference because, inside the builder lambda, this refers to the view
        // container.
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
            }
            // 内容层：相关场内基金标题、分隔线、表头、基金行，最后是子类的额外内容
            View(FundTabBodyView(ctx))
        }
    }

    /**
     * 我的基金表头与基金行：表头在列表非空时显示，每只基金一行，点击打开个股页
     */
    protected fun ViewContainer<*, *>.buildInnerFundListView() {
        // The header is shown only while innerFundList is not empty; each item's position is
        // passed to InnerRowBinder, and onStockItemClick reports the index it receives.
        val ctx = this@BaseFundTabPage
        vif(InnerFundListNotEmptyThird(ctx), InnerRankHeaderSection(ctx))
        vforIndex(InnerFundListProvider(ctx)) { item, index, _ ->
            QSRankListRow(InnerRowBinder(ctx, item, index))
        }
    }

    // ==================== 板块标题 ====================

    /**
     * 构建板块标题 ViewBuilder，样式由 sectionTitleStyle 决定
     * @param title 标题文字
     * @param showArrow 是否显示箭头
     * @param onClick 点击标题的回调
     */
    internal fun buildSectionTitle(
        title: String,
        showArrow: Boolean = false,
        onClick: (() -> Unit)? = null,
    ): ViewBuilder {
        // The style is read once, when the builder is created, and that value is captured for
        // rendering.
        val titleStyle = sectionTitleStyle
        return {
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                }
                // A click handler is attached only when a callback is given; otherwise the title
                // row does not respond to clicks.
                if (onClick != null) {
                    event {
                        click {
                            onClick()
                        }
                    }
                }
                // The small colored bar to the left of the title appears only with the
                // WITH_INDICATOR style.
                if (titleStyle == SectionTitleStyle.WITH_INDICATOR) {
                    View {
                        attr {
                            size(3f, 14f)
                            marginRight(6f)
                            backgroundColor(Color(0xFFF64F59))
                        }
                    }
                }
                Text {
                    attr {
                        text(title)
                        fontSize(17f)
                        fontWeight600()
                    }
                }
                if (showArrow) {
                    Text {
                        attr {
                            text(">")
                            fontSize(14f)
                            marginLeft(4f)
                        }
                    }
                }
            }
        }
    }

    // ==================== 数据请求 ====================

    /**
     * 请求我的基金数据
     *
     * 子类可通过 override buildInnerFundQuery() 自定义请求参数。
     */
    protected fun fetchInnerFundData() {
        // The previous handler's callback is cancelled before the new request, so only the latest
        // response can change the list.
        innerLoading = true
        innerRequestHandler?.cancelCallBack()
        QSRequest(this).apply {
            // The handler is kept so pageWillDestroy can cancel its callback; a newer request
            // cancels and replaces the stored handler.
            innerRequestHandler = requestGet(
                "https://api.fundquote.example/cgi/cgi-bin/rank/index_fund/getRankIndex",
                buildInnerFundQuery(),
                JSONObject().apply {
                    put("referer", "http://app.fundquote.example")
                    put("user-agent", "axios")
                },
            ) { data, success, _ ->
                if (success) {
                    parseInnerFundFromParams(data)
                }
                innerLoading = false
            }
        }
    }

    /**
     * 构建我的基金请求参数（子类可覆盖以传入额外字段）
     */
    protected open fun buildInnerFundQuery(): JSONObject = JSONObject().apply {
        // Subclasses that override this should keep board_type unless their endpoint needs
        // something else.
        put("board_type", boardType)
    }

    /**
     * 从参数中的 data.inner_rank_list 解析我的基金数据
     */
    private fun parseInnerFundFromParams(params: JSONObject) {
        // Each early return leaves both the list and innerLoading unchanged, so an empty
        // inner_rank_list never clears rows that are already shown.
        val data = params.optJSONObject("data") ?: return
        val rankArray = data.optJSONArray("inner_rank_list") ?: return
        if (rankArray.length() == 0) return

        val innerRankItems = mutableListOf<InnerRankItem>()
        for (i in 0 until rankArray.length()) {
            // Array entries that are not objects are skipped, not mapped to empty items.
            val obj = rankArray.optJSONObject(i) ?: continue
            val innerRankItem = InnerRankItem().apply {
                // A missing field becomes an empty string, so mapped items never hold null strings
                // from this parser.
                this.code = obj.optString("code", "")
                this.name = obj.optString("name", "")
                this.fundName = obj.optString("fund_name", "")
                this.fundValue = obj.optString("fund_value", "")
                this.state = obj.optString("state", "")
                this.stockType = obj.optString("stock_type", "")
                this.turnover = obj.optString("turnover", "")
                this.volume = obj.optString("volume", "")
                this.zdf = obj.optString("zdf", "")
                this.zdfD5 = obj.optString("zdf_d5", "")
                this.zdfD20 = obj.optString("zdf_d20", "")
                this.zdfY = obj.optString("zdf_y", "")
                this.zxj = obj.optString("zxj", "")
                this.gm = obj.optString("gm", "")
                this.cfgzb = obj.optString("cfgzb", "")
                this.premium = obj.optString("premium", "")
                this.yjl = obj.optString("yjl", "")
                // labels is set only for a non-empty array; otherwise the item keeps the default
                // value InnerRankItem gives it.
                val labelArray = obj.optJSONArray("labels")
                if (labelArray != null && labelArray.length() > 0) {
                    val labelList = mutableListOf<InnerRankLabel>()
                    for (j in 0 until labelArray.length()) {
                        val labelObj = labelArray.optJSONObject(j) ?: continue
                        labelList.add(InnerRankLabel().apply {
                            this.label = labelObj.optInt("label", 0)
                            this.name = labelObj.optString("name", "")
                        })
                    }
                    this.labels = labelList
                }
            }
            innerRankItems.add(innerRankItem)
        }

        // If every entry was skipped, nothing is updated and loading stays as it was.
        if (innerRankItems.isNotEmpty()) {
            updateInnerFundList(mapInnerRankItems(innerRankItems))
            innerLoading = false
        }
    }

    /**
     * 更新列表（与服务器列表对比）
     */
    internal fun updateInnerFundList(newItems: List<FundItem>) {
        // In-place update happens only when the sizes match and codes match position by position.
        // For example, old [A,B,C] and new [A,B,C] with a changed price on B calls updateFrom only
        // on B; new [A,C,B] clears the list and re-adds all three.
        if (innerFundList.size == newItems.size) {
            var isAllHit = true
            for (i in innerFundList.indices) {

                if (innerFundList[i].code != newItems[i].code) {
                    isAllHit = false;

                    break
                }

            }
            if (isAllHit) {

                for (i in innerFundList.indices) {
                    // Unchanged items are skipped so that their observable fields are not
                    // rewritten on each refresh.
                    if (innerFundList[i].isSameAs(newItems[i])) {
                        continue
                    }
                    innerFundList[i].updateFrom(newItems[i])
                }
                return
            }

        }

        innerFundList.clear()
        innerFundList.addAll(newItems)
    }

    // ==================== 事件处理 ====================

    /**
     * 股票项点击回调
     * @param index 埋点上报的索引
     */
    internal fun onStockItemClick(code: String, name: String, stockType: String = "", index: Int) {
        // The click is reported before the length check, so codes that do not navigate are still
        // reported.
        acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            innerFundClickEventName,
            hashMapOf(
                "stockid" to boardType,
                "symbol" to code,
                "index" to index.toString(),
            ),
        )
        // Codes of two characters or fewer are reported but no detail page is opened.
        if (code.length > 2) {
            val jumpUrl = JSONObject()
            jumpUrl.put("code", code)
            jumpUrl.put("name", name)
            if (stockType.isNotEmpty()) {
                jumpUrl.put("stockType", stockType)
            }

            // Both showNav keys are sent, each set to true.
            jumpUrl.put("showNav", true)
            jumpUrl.put("p_showNav", true)

            // The JSON payload is URL-encoded by the cryption module and passed as the info query
            // value of the route.
            val schemaUrl = "qqstock://StockDetail?info=" +
                acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(jumpUrl.toString())
            acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(schemaUrl)
        }
    }

    /**
     * 相关板块标题点击 → 跳转相关基金页
     */
    internal fun onRelatedFundSectionClick() {
        // This report sends stockCode as stockid, while item clicks and exposure send boardType;
        // they differ only if a subclass changes boardType.
        acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            innerFundTitleClickEventName,
            hashMapOf("stockid" to stockCode),
        )
        val jumpUrl = JSONObject()
        jumpUrl.put("board_type", boardType)
        jumpUrl.put("stock_code", stockCode)
        // fundtype and title are added only when the subclass gives non-empty values, so the base
        // defaults send neither.
        if (relatedFundType.isNotEmpty()) {
            jumpUrl.put("fundtype", relatedFundType)
        }
        if (relatedFundTitle.isNotEmpty()) {
            jumpUrl.put("title", relatedFundTitle)
        }
        val schemaUrl = "qqstock://RelatedFund?info=" +
            acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(jumpUrl.toString())
        acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(schemaUrl)
    }

    // ==================== 自动刷新 ====================

    private fun startAutoRefresh() {
        // Cancelling first ensures that only one schedule is active on the shared timer.
        stopAutoRefresh()
        autoRefreshTimer.schedule(autoRefreshInterval, autoRefreshInterval) {
            autoRefresh()
        }
    }

    private fun stopAutoRefresh() {
        autoRefreshTimer.cancel()
    }

    private fun autoRefresh() {
        // A fetch happens only when the response is non-null and its status is true; a null or
        // false status skips this tick without stopping the timer.
        acquireModule<TPMarketStatusModule>("KuiklyBridgeMarketStatusModule").marketStatus(QSMarketStateKind.SH) { response ->
            if (response != null) {
                if (!response.optBoolean("status", false)) {
                    return@marketStatus
                }
                fetchInnerFundData()
            }
        }
        // The subclass hook runs on every tick, whatever the market status returns.
        onAutoRefreshExtra()
    }

    companion object {
        /**
         * These names are matched in onPagerEvent; other event names reach only super and
         * onExtraPagerEvent.
         */
        const val FUND_TAB_DATA_EVENT = "FUND_TAB_DATA_EVENT"
        const val SHOWING_ON_THE_SCREEN = "SHOWING_ON_THE_SCREEN"
    }

}
