package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.common.constant.QSMarketStateKind
import com.tencent.qqstock.kuikly.common.constant.QSSortType
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.data.InnerRankItem
import com.tencent.qqstock.kuikly.module.TPMarketStatusModule
import com.tencent.qqstock.kuikly.widget.list.QSSortItemConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListColumnConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSSyncScrollState

internal class QSStockDetailUSZSFundTabPage : BaseFundTabPage() {

    // ==================== 配置项 ====================

    override val exposureEventName: String get() = "hq.gegu_xiangqingye.fundtab_topfund_brow"
    override val innerFundClickEventName: String get() = EVENT_INNER_FUND_CLICK
    override val innerFundTitleClickEventName: String get() = EVENT_INNER_FUND_TITLE_CLICK
    /**
     * Four columns fit on one screen; the other inner columns are reached by horizontal scrolling.
     */
    override val innerOneScreenColumnCount: Float get() = 4f
    override val innerSortEnabled: Boolean get() = true
    override val innerScrollEnabled: Boolean get() = true
    override val sectionTitleStyle: SectionTitleStyle get() = SectionTitleStyle.WITH_INDICATOR

    // ==================== 外层数据状态 ====================

    // 海外ETF相关配置
    private var etfBoardType: String = ""
    private var outerRequestHandler: RequestHandler? = null
    private var hasParsedOuterETFFromParamsOnPagerEvent: Boolean = false

    // 外层同步滚动状态（海外ETF横向滚动）
    internal val outerSyncState = QSSyncScrollState()
    // 外层每屏列数
    internal val outerOneScreenColumnCount = 4f
    // 外层ETF列表
    var outerETFList by observableList<ETFItem>()
    // 外层加载状态
    private var outerLoading by observable(true)
    // 外层排序相关
    private var outerSortTag by observable("zdf")
    /**
     * Sort state starts as change percent descending, the same as the selected outer header
     * column.
     */
    private var outerSortType by observable(QSSortType.DESC)

    companion object {
        // 事件名称
        private const val EVENT_INNER_FUND_CLICK = "hangqing.geguye.xiangguanjijin_changneixiangqingyeclick"
        private const val EVENT_INNER_FUND_TITLE_CLICK = "hangqing.geguye.zhishuchangneijijinerjiye_click"
    }

    // 外层表头列配置
    internal val outerHeaderColumns = listOf(
        QSSortItemConfig("基金名称", hasHelpIcon = false, type = "name", weight = 2f),
        QSSortItemConfig("最新价", type = "zxj", weight = 1f),
        QSSortItemConfig("涨跌幅", type = "zdf", weight = 1f).apply {
            // The header starts with change percent selected and descending, matching the initial
            // outerSortTag "zdf" and outerSortType DESC.
            sortType = QSSortType.DESC; isSelected = true
        },
    )

    // ==================== 生命周期 ====================

    override fun onCreatedExtra() {
        // 设置ETF boardType
        etfBoardType = "${boardType}_ETF"
        // 解析外层ETF数据
        parseOuterETFFromParams(pagerData.params)
        // 请求内层数据
        fetchInnerFundData()
    }


    override fun onExtraPagerEvent(pagerEvent: String, eventData: JSONObject): Boolean {
        // Only the first FUND_TAB_DATA_EVENT is parsed into the outer ETF list; later events are
        // ignored, so a second delivery cannot overwrite data already refreshed by a sort or
        // auto-refresh request.
        if (pagerEvent == "FUND_TAB_DATA_EVENT" &&
            !hasParsedOuterETFFromParamsOnPagerEvent) {
            hasParsedOuterETFFromParamsOnPagerEvent = true
            parseOuterETFFromParams(eventData)
        }
        // Returning false leaves the event unconsumed, so other handlers still receive it.
        return false
    }

    override fun onDestroyExtra() {
        outerRequestHandler?.cancelCallBack()
    }

    // ==================== 内层数据源实现 ====================

    override fun buildInnerHeaderColumns(): List<QSSortItemConfig> {
        // The order and weights here must match buildInnerRowColumns column by column, e.g. 1.5f
        // for the name and 1f for the other ten.
        return listOf(
            QSSortItemConfig("基金名称", hasHelpIcon = false, type = "name", weight = 1.5f),
            QSSortItemConfig("成分股占比", hasHelpIcon = false, type = "cfgzb", weight = 1f),
            QSSortItemConfig("涨跌幅", hasHelpIcon = false, type = "zdf", weight = 1f),
            QSSortItemConfig("成交额", hasHelpIcon = false, type = "turnover", weight = 1f),
            QSSortItemConfig("溢折率", hasHelpIcon = false, type = "premium", weight = 1f),
            QSSortItemConfig("规模", hasHelpIcon = false, type = "gm", weight = 1f),
            QSSortItemConfig("最新价", hasHelpIcon = false, type = "zxj", weight = 1f),
            QSSortItemConfig("成交量(手)", hasHelpIcon = false, type = "volume", weight = 1f),
            QSSortItemConfig("5日涨跌幅", hasHelpIcon = false, type = "zdf_d5", weight = 1f),
            QSSortItemConfig("20日涨跌幅", hasHelpIcon = false, type = "zdf_d20", weight = 1f),
            QSSortItemConfig("年初至今", hasHelpIcon = false, type = "zdf_y", weight = 1f),
        )
    }

    override fun buildInnerRowColumns(item: FundItem): List<QSRankListColumnConfig> {
        // These eleven builders line up with the eleven header columns from
        // buildInnerHeaderColumns.
        return listOf(
            QSRankListColumnConfig(1.5f) { innerRowColumn1(item) },
            QSRankListColumnConfig(1f) { innerRowColumn2(item) },
            QSRankListColumnConfig(1f) { innerRowColumn3(item) },
            QSRankListColumnConfig(1f) { innerRowColumn4(item) },
            QSRankListColumnConfig(1f) { innerRowColumn5(item) },
            QSRankListColumnConfig(1f) { innerRowColumn6(item) },
            QSRankListColumnConfig(1f) { innerRowColumn7(item) },
            QSRankListColumnConfig(1f) { innerRowColumn8(item) },
            QSRankListColumnConfig(1f) { innerRowColumn9(item) },
            QSRankListColumnConfig(1f) { innerRowColumn10(item) },
            QSRankListColumnConfig(1f) { innerRowColumn11(item) },
        )
    }

    override fun mapInnerRankItems(items: List<InnerRankItem>): List<FundItem> {
        return items.map { rankItem -> toFundItem(rankItem) }
    }

    override fun onInnerSortChanged(tag: String, sortType: QSSortType) {
        // NORMAL leaves the current order untouched instead of restoring the original one.
        if (sortType == QSSortType.NORMAL) return

        val comparator = innerSortComparator(tag)
        // DESC reverses the ascending comparator, so ties keep their reversed relative order
        // rather than their original order.
        val sorted = if (sortType == QSSortType.DESC) {
            innerFundList.toMutableList().sortedWith(comparator.reversed())
        } else {
            innerFundList.toMutableList().sortedWith(comparator)
        }
        // Clear then addAll replaces the observable list contents, so the view sees the new order
        // without the list reference changing.
        innerFundList.clear()
        innerFundList.addAll(sorted)
    }

    // ==================== 外层视图覆盖 ====================

    override fun buildExtraContentView(): (ViewContainer<*, *>.() -> Unit) {
        return {
            // This block shows only when both lists have data; the outer ranking here scrolls
            // horizontally.
            vif({ outerETFList.isNotEmpty() && innerFundList.isNotEmpty() }) {
                // 重点基金轮播
                buildFundCarouselCardView()
                buildRankListView(
                    sectionTitle = "海外ETF",
                    titleType = TitleType.NONE,
                    tabList = emptyList(),
                    headerColumns = outerHeaderColumns,
                    rowColumnsBuilder = ::buildOuterRowColumns,
                    rowClickBuilder = { item, _ ->
                        { navigateToStockDetail(item) }
                    },
                    syncState = outerSyncState,
                    sortTag = outerSortTag,
                    sortType = outerSortType,
                    onSortChanged = { tag, type ->
                        outerSortTag = tag
                        outerSortType = type
                        if (type != QSSortType.NORMAL) {
                            sortOuterData(tag, type)
                        }
                    },
                    scrollEnabled = true,
                )
                buildResetCardView()
                buildExpandCardView()
            }
            // The loading view is shown over an existing inner list while it reloads, not when the
            // list is still empty.
            vif({ innerFundList.isNotEmpty() && innerLoading }) {
                buildInnerLoadingView()
            }
            // The empty view needs loading to have finished, so an initial empty list during
            // loading shows neither view.
            vif({ !innerLoading && innerFundList.isEmpty() }) {
                buildInnerEmptyView()
            }
            vif({ innerFundList.isNotEmpty() }) {
                buildInnerFundListView()
            }
            // This repeats the carousel and outer ranking once per outer ETF item, with horizontal
            // scrolling turned off.
            vforIndex({ outerETFList }) { _, _, _ ->
                // 重点基金轮播
                buildFundCarouselCardView()
                buildRankListView(
                    sectionTitle = "海外ETF",
                    titleType = TitleType.NONE,
                    tabList = emptyList(),
                    headerColumns = outerHeaderColumns,
                    rowColumnsBuilder = ::buildOuterRowColumns,
                    rowClickBuilder = { item, _ ->
                        { navigateToStockDetail(item) }
                    },
                    syncState = outerSyncState,
                    sortTag = outerSortTag,
                    sortType = outerSortType,
                    onSortChanged = { tag, type ->
                        outerSortTag = tag
                        outerSortType = type
                        if (type != QSSortType.NORMAL) {
                            sortOuterData(tag, type)
                        }
                    },
                    scrollEnabled = false,
                )
                buildResetCardView()
                buildExpandCardView()
            }
        }
    }

    // ==================== 外层实现 ====================

    internal fun buildOuterRowColumns(item: ETFItem): List<QSRankListColumnConfig> {
        // The weights 2f, 1f and 1f match outerHeaderColumns, so the columns stay aligned.
        return listOf(
            QSRankListColumnConfig(2f) { outerRowColumn1(item) },
            QSRankListColumnConfig(1f) { outerRowColumn2(item) },
            QSRankListColumnConfig(1f) { outerRowColumn3(item) },
        )
    }

    /**
     * 从路由参数解析外层ETF数据
     */
    private fun parseOuterETFFromParams(params: JSONObject) {
        // A missing data object or rank_list leaves the existing outer list as it is rather than
        // clearing it.
        val data = params.optJSONObject("data") ?: return
        val rankList = data.optJSONArray("rank_list") ?: return
        val list = mutableListOf<ETFItem>()

        for (i in 0 until rankList.length()) {
            // Entries that are not JSON objects are skipped, so the parsed list can be shorter
            // than rank_list.
            val obj = rankList.optJSONObject(i) ?: continue
            list.add(
                ETFItem().apply {
                    name = obj.optString("name", "")
                    code = obj.optString("code", "")
                    stockType = obj.optString("stock_type", "")
                    zdf = FundFormatUtils.formatZdf(
                        obj.optString("zdf", "")
                    )
                    zxj = obj.optString("zxj", "").let {
                        // An empty price is shown as "--"; other missing fields stay as empty
                        // strings.
                        it.ifEmpty { "--" }
                    }
                }
            )
        }

        // The list is always replaced here, unlike updateOuterETFList, which can update rows in
        // place.
        outerETFList.clear()
        outerETFList.addAll(list)
    }

    /**
     * 请求外层海外ETF列表数据
     */
    private fun fetchOuterETFData() {
        outerLoading = true

        val request = QSRequest(this as IPager)
        // Only ASC maps to "up"; DESC is sent as "down", and NORMAL never reaches here because
        // sortOuterData returns early for it.
        val direct = if (outerSortType == QSSortType.ASC) "up" else "down"
        val sortTypeParam = mapSortTagToServerField(outerSortTag)
        val body = JSONObject().apply {
            put("board_type", etfBoardType)
            put("sort_type", sortTypeParam)
            put("direct", direct)
            // Requests the first 100 items in one page starting at offset 0.
            put("offset", "0")
            put("count", "100")
        }
        val requestHandler = RequestHandler()
        request.acquireModule
            .httpRequest(
                "https://proxy.stockapp.example/cgi/cgi-bin/rank/us/getList",
                false,
                body,
                null,
                JSONObject().apply {
                    put("referer", "http://app.stockapp.example")
                    put("user-agent", "axios")
                },
            ) { data, _, _ ->
                outerLoading = false
                // Loading is cleared before parsing, so a response without data.rank_list ends
                // loading but leaves the current list unchanged.
                val rankList = data?.optJSONObject("data")?.optJSONArray("rank_list") ?: return@httpRequest
                val newItems = mutableListOf<ETFItem>()
                for (i in 0 until rankList.length()) {
                    val obj = rankList.optJSONObject(i) ?: continue
                    newItems.add(
                        ETFItem().apply {
                            name = obj.optString("name", "")
                            code = obj.optString("code", "")
                            stockType = obj.optString("stock_type", "")
                            zdf = FundFormatUtils.formatZdf(
                                obj.optString("zdf", "")
                            )
                            zxj = obj.optString("zxj", "").ifEmpty { "--" }
                        }
                    )
                }
                updateOuterETFList(newItems)
            }
        // The handler is kept so onDestroyExtra can cancel a callback that arrives after the page
        // is gone.
        outerRequestHandler = requestHandler
    }

    /**
     * 映射排序类型到服务端字段
     */
    private fun mapSortTagToServerField(tag: String): String {
        // Unknown tags such as "name" fall back to priceRatio, so sorting by name on the server is
        // the same as sorting by change percent.
        return when (tag) {
            "zdf" -> "priceRatio"
            "zxj" -> "price"
            else -> "priceRatio"
        }
    }

    /**
     * 排序外层数据
     */
    internal fun sortOuterData(tag: String, sortType: QSSortType) {
        if (sortType == QSSortType.NORMAL) return
        fetchOuterETFData()
    }

    /**
     * 用新数据更新外层ETF列表
     */
    internal fun updateOuterETFList(newItems: List<ETFItem>) {
        // When the new list has the same length and the same codes in the same order, rows are
        // updated in place so the list keeps its items and only changed fields trigger updates;
        // any difference in size or order falls back to a full replace.
        if (outerETFList.size == newItems.size &&
            outerETFList.indices.all { outerETFList[it].code == newItems[it].code }) {
            // 结构相同，逐项更新
            for (i in outerETFList.indices) {
                if (!outerETFList[i].isSameAs(newItems[i])) {
                    outerETFList[i].updateFrom(newItems[i])
                }
            }
        } else {
            outerETFList.clear()
            outerETFList.addAll(newItems)
        }
    }

    override fun onAutoRefreshExtra() {
        val tpMarketStatusModule = acquireModule<TPMarketStatusModule>(
            "KuiklyBridgeMarketStatusModule"
        )
        // Outer ETF data is refetched only while the US market reports open; a null response or a
        // missing status counts as closed.
        tpMarketStatusModule.marketStatus(QSMarketStateKind.US) { res ->
            val isOpen = res?.optBoolean("status", false) == true
            if (isOpen) {
                fetchOuterETFData()
            }
        }
    }

}
