/*
 * Builds the fund tab of a US index stock-detail page, pairing the inherited inner fund list with
 * an outer list of overseas ETFs that this class manages. The outer ETFs are first parsed from the
 * pager params at creation, or once from a "FUND_TAB_DATA_EVENT" pager event. Later they are
 * re-requested over HTTP when the user changes or resets the outer sort, or when auto-refresh runs
 * while the US market reports open. The observable sort tag, sort type and expanded flag, together
 * with the shared sync-scroll state, are read by the outer header, rows, reset card and expand
 * card, so changing them re-renders those views. A response is applied only while its handler is
 * still the latest one stored, and onDestroyExtra cancels that handler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.ActivityIndicator
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.common.constant.QSMarketStateKind
import com.tencent.qqstock.kuikly.common.constant.QSSortType
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.data.InnerRankItem
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.data.RankListItem
import com.tencent.qqstock.kuikly.module.TPMarketStatusModule
import com.tencent.qqstock.kuikly.widget.basic.QSEmptyView
import com.tencent.qqstock.kuikly.widget.list.QSSortItemConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListColumnConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListHeader
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListRow
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListStockTitle
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValue
import com.tencent.qqstock.kuikly.widget.ranklist.QSSyncScrollState

/**
 * Supplies the base fund tab with this page's event names, inner column layout and inner sorting,
 * and adds the outer overseas ETF section through buildExtraContentView.
 */
internal class QSStockDetailUSZSFundTabPage : BaseFundTabPage() {

    // ==================== 配置项 ====================

    override val exposureEventName: String get() = "hq.gegu_xiangqingye.fundtab_topfund_brow"
    /**
     * The inner click event names come from private constants in the companion object, so the base
     * page reports these values for inner fund clicks and title clicks.
     */
    override val innerFundClickEventName: String get() = EVENT_INNER_FUND_CLICK
    override val innerFundTitleClickEventName: String get() = EVENT_INNER_FUND_TITLE_CLICK
    /**
     * The inner table is configured for four columns per screen, with sorting and horizontal
     * scrolling both turned on.
     */
    override val innerOneScreenColumnCount: Float get() = 4f
    override val innerSortEnabled: Boolean get() = true
    override val innerScrollEnabled: Boolean get() = true
    override val sectionTitleStyle: SectionTitleStyle get() = SectionTitleStyle.WITH_INDICATOR

    // ==================== 外层数据状态 ====================

    // 海外ETF相关配置
    private var etfBoardType: String = ""
    /**
     * Identifies the latest outer request; each response callback compares its own handler against
     * this field by identity and is ignored if they differ.
     */
    private var outerRequestHandler: RequestHandler? = null
    /**
     * Set by the first FUND_TAB_DATA_EVENT, so later events of that name never re-parse the outer
     * list.
     */
    private var hasParsedOuterETFFromParamsOnPagerEvent: Boolean = false

    // 外层同步滚动状态（海外ETF横向滚动）
    internal val outerSyncState = QSSyncScrollState()
    // 外层每屏列数
    internal val outerOneScreenColumnCount = 4f
    // 外层ETF列表
    var outerETFList by observableList<ETFItem>()
    // 外层加载状态
    internal var outerLoading by observable(true)
    // 外层排序相关
    internal var outerSortTag by observable("zdf")
    /**
     * The defaults zdf / DESC match the column that outerHeaderColumns marks as selected and the
     * state the reset card treats as default, so all three must change together.
     */
    internal var outerSortType by observable(QSSortType.DESC)
    // 外层列表是否展开全部（收起时只显示前 OUTER_FOLDED_COUNT 行）
    private var outerExpanded by observable(false)

    companion object {
        // 事件名称
        private const val EVENT_INNER_FUND_CLICK = "hangqing.geguye.xiangguanjijin_changneixiangqingyeclick"
        private const val EVENT_INNER_FUND_TITLE_CLICK = "hangqing.geguye.zhishuchangneijijinerjiye_click"
        // With eight ETFs, for example, rows at index 0 to 4 show while collapsed and the expand
        // card appears because 8 > 5.
        private const val OUTER_FOLDED_COUNT = 5
    }

    // 外层表头列配置
    internal val outerHeaderColumns = listOf(
        QSSortItemConfig("基金名称", tag = "name", widthFactor = 2f),
        QSSortItemConfig("最新价", tag = "zxj", widthFactor = 1f),
        QSSortItemConfig("涨跌幅", tag = "zdf", widthFactor = 1f).apply {
            // Only the initial state; buildRankListView rewrites selected and sortType on every
            // column from outerSortTag and outerSortType each time it builds.
            sortType = QSSortType.DESC; selected = true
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


    /**
     * Parses outer ETFs from eventData at most once, and returns false whether or not the event
     * matched.
     */
    override fun onExtraPagerEvent(pagerEvent: String, eventData: JSONObject): Boolean {
        if (pagerEvent == "FUND_TAB_DATA_EVENT" &&
            !hasParsedOuterETFFromParamsOnPagerEvent) {
            // The flag is set before parsing, so an event whose payload lacks data or rank_list
            // still uses up the single parse.
            hasParsedOuterETFFromParamsOnPagerEvent = true
            parseOuterETFFromParams(eventData)
        }
        return false
    }

    /**
     * Cancels the outstanding outer request's callback through its handler, then drops the
     * reference so no response can match it.
     */
    override fun onDestroyExtra() {
        outerRequestHandler?.cancelCallBack()
        outerRequestHandler = null
    }

    // ==================== 内层数据源实现 ====================

    override fun buildInnerHeaderColumns(): List<QSSortItemConfig> {
        // Header order and widthFactor values must line up with buildInnerRowColumns, where the
        // name column is also 1.5 and the rest are 1; each tag is what onInnerSortChanged
        // receives.
        return listOf(
            QSSortItemConfig("基金名称", tag = "name", widthFactor = 1.5f),
            QSSortItemConfig("成分股占比", tag = "cfgzb", widthFactor = 1f),
            QSSortItemConfig("涨跌幅", tag = "zdf", widthFactor = 1f),
            QSSortItemConfig("成交额", tag = "turnover", widthFactor = 1f),
            QSSortItemConfig("溢折率", tag = "premium", widthFactor = 1f),
            QSSortItemConfig("规模", tag = "gm", widthFactor = 1f),
            QSSortItemConfig("最新价", tag = "zxj", widthFactor = 1f),
            QSSortItemConfig("成交量(手)", tag = "volume", widthFactor = 1f),
            QSSortItemConfig("5日涨跌幅", tag = "zdf_d5", widthFactor = 1f),
            QSSortItemConfig("20日涨跌幅", tag = "zdf_d20", widthFactor = 1f),
            QSSortItemConfig("年初至今", tag = "zdf_y", widthFactor = 1f),
        )
    }

    /**
     * One cell builder per header column, in the same order and with the same widths, so the
     * header and the cells line up when scrolled together.
     */
    override fun buildInnerRowColumns(item: FundItem): List<QSRankListColumnConfig> {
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

    /**
     * Converts each inner rank item one to one, keeping the server order.
     */
    override fun mapInnerRankItems(items: List<InnerRankItem>): List<FundItem> {
        return items.map { rankItem -> rankItem.toFundItem() }
    }

    /**
     * NORMAL leaves the current order untouched instead of restoring an earlier one, so only ASC
     * and DESC re-sort.
     */
    override fun onInnerSortChanged(tag: String, sortType: QSSortType) {
        if (sortType == QSSortType.NORMAL) return

        // Sorting is local on the loaded inner items; DESC uses the reversed comparator for the
        // same tag.
        val comparator = InnerSortComparator<FundItem>(tag)
        val sorted = if (sortType == QSSortType.DESC) {
            innerFundList.toMutableList().sortedWith(comparator.reversed())
        } else {
            innerFundList.toMutableList().sortedWith(comparator)
        }
        // Clearing and re-adding the observable list makes the rows re-render in the new order.
        innerFundList.clear()
        innerFundList.addAll(sorted)
    }

    // ==================== 外层视图覆盖 ====================

    override fun buildExtraContentView(): (ViewContainer<*, *>.() -> Unit) {
        return {
            // When both lists have data, the carousel and the outer ETF ranking with horizontal
            // scrolling appear before the inner views below.
            vif({ outerETFList.isNotEmpty() && innerFundList.isNotEmpty() }) {
                // 重点基金轮播
                buildFundCarouselCardView()
                buildRankListView(
                    sectionTitle = "海外ETF",
                    titleType = TitleType.NONE,
                    tabList = emptyList(),
                    headerColumns = outerHeaderColumns,
                    rowColumnsBuilder = ::buildOuterRowColumns,
                    rowClickBuilder = { item, index ->
                        { onStockItemClick(item.code, item.name, item.stockType, index) }
                    },
                    syncState = outerSyncState,
                    sortTag = outerSortTag,
                    sortType = outerSortType,
                    onSortChanged = { tag, type ->
                        outerSortTag = tag
                        outerSortType = type
                        if (type != QSSortType.NORMAL) {
                            // Outer sorting is done by re-requesting from the server, not by
                            // reordering the loaded items.
                            sortOuterData(tag, type)
                        }
                    },
                    scrollEnabled = true,
                )
                buildResetCardView()
                buildExpandCardView()
            }
            // The spinner shows only while a reload runs with inner items already present; it
            // appears alongside the still-visible inner list.
            vif({ innerFundList.isNotEmpty() && innerLoading }) {
                buildInnerLoadingView()
            }
            // The empty view needs loading to be finished and the inner list to be empty.
            vif({ !innerLoading && innerFundList.isEmpty() }) {
                buildInnerEmptyView()
            }
            vif({ innerFundList.isNotEmpty() }) {
                buildInnerFundListView()
            }
            // This shows the carousel and outer ranking once when only the outer list has data,
            // with horizontal scrolling turned off.
            vif({ outerETFList.isNotEmpty() && innerFundList.isEmpty() }) {
                // 重点基金轮播
                buildFundCarouselCardView()
                // Same ranking as above, but with horizontal scrolling turned off for the
                // outer-only case.
                buildRankListView(
                    sectionTitle = "海外ETF",
                    titleType = TitleType.NONE,
                    tabList = emptyList(),
                    headerColumns = outerHeaderColumns,
                    rowColumnsBuilder = ::buildOuterRowColumns,
                    rowClickBuilder = { item, index ->
                        { onStockItemClick(item.code, item.name, item.stockType, index) }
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

    // ==================== 卡片视图 ====================

    /** 排行榜标题样式：NONE 只显示标题文字 */
    enum class TitleType { NONE }

    /**
     * 重点基金轮播：场内基金横向滑动的卡片（名称、代码、涨跌幅），点击打开个股页
     */
    private fun ViewContainer<*, *>.buildFundCarouselCardView() {
        // Inside the view DSL, this is the container, so the page is captured to read its
        // observable state and theme.
        val ctx = this@QSStockDetailUSZSFundTabPage
        Scroller {
            attr {
                height(ctx.scaleForDensity(76f))
                alignSelfStretch()
                flexDirectionRow()
                showScrollerIndicator(false)
                paddingLeft(15f)
            }
            // Carousel cards come from the inner fund list, one per item, and the index passed to
            // the click handler is the card's position.
            vforIndex({ ctx.innerFundList }) { item, index, _ ->
                View {
                    attr {
                        width(ctx.scaleForDensity(120f))
                        marginTop(8f)
                        marginBottom(8f)
                        marginRight(10f)
                        padding(8f)
                        borderRadius(6f)
                        backgroundColor(ctx.theme.background)
                    }
                    event {
                        click { ctx.onStockItemClick(item.code, item.name, item.stockType, index) }
                    }
                    Text {
                        attr {
                            text(item.name)
                            fontSize(14f)
                            lines(1)
                        }
                    }
                    Text {
                        attr {
                            text(item.code)
                            fontSize(11f)
                            color(ctx.theme.lightGray)
                        }
                    }
                    QSRankListValue { attr { coloredValue = item.zdf } }
                }
            }
        }
    }

    /**
     * 排行榜：顶部间隔、标题（及 tab）、分隔线、可排序表头、外层 ETF 每只一行
     */
    private fun ViewContainer<*, *>.buildRankListView(
        sectionTitle: String,
        titleType: TitleType,
        tabList: List<String>,
        headerColumns: List<QSSortItemConfig>,
        rowColumnsBuilder: (ETFItem) -> List<QSRankListColumnConfig>,
        rowClickBuilder: (ETFItem, Int) -> () -> Unit,
        syncState: QSSyncScrollState,
        sortTag: String,
        sortType: QSSortType,
        onSortChanged: (String, QSSortType) -> Unit,
        scrollEnabled: Boolean,
    ) {
        val ctx = this@QSStockDetailUSZSFundTabPage
        // 表头按当前排序列与方向显示
        headerColumns.forEach {
            // Reapplies the current sort to the shared column configs before the header adds them,
            // so only the column whose tag equals sortTag is selected.
            it.selected = it.tag == sortTag
            it.sortType = if (it.tag == sortTag) sortType else QSSortType.NORMAL
        }
        View {
            attr {
                height(ctx.scaleForDensity(6f))
                alignSelfStretch()
                backgroundColor(ctx.theme.background)
            }
        }
        View {
            attr {
                flexDirectionRow()
                alignItemsCenter()
                padding(12f, 15f, 12f, 15f)
            }
            // NONE is the only TitleType value, so the section title is always built; tabs follow
            // it as plain gray text.
            if (titleType == TitleType.NONE) {
                ctx.buildSectionTitle(sectionTitle).invoke(this)
            }
            tabList.forEach { tab ->
                Text {
                    attr {
                        text(tab)
                        fontSize(14f)
                        marginLeft(12f)
                        color(ctx.theme.lightGray)
                    }
                }
            }
        }
        View {
            attr {
                height(0.5f)
                alignSelfStretch()
                backgroundColor(ctx.theme.lightDivider)
            }
        }
        QSRankListHeader {
            attr {
                height(ctx.scaleForDensity(36f))
                alignSelfStretch()
                // The header and every row share syncState, so scrolling one horizontally moves
                // the others by the same offset.
                syncScrollState = syncState
                oneScreenColumnCount = ctx.outerOneScreenColumnCount
                sortColumns.addAll(headerColumns)
                edgeInsetsLeft = 15f
                edgeInsetsRight = 15f
                scrollEnable = scrollEnabled
                // Bounce is enabled only when the page reports it is running on iOS.
                bouncesEnable = ctx.pageData.isIOS()
            }
            event {
                onSortTypeChanged { _, type, tag -> onSortChanged(tag, type) }
            }
        }
        // Every ETF gets a slot, but while outerExpanded is false only the first
        // OUTER_FOLDED_COUNT are rendered; toggling the flag re-evaluates each slot.
        vforIndex({ ctx.outerETFList }) { item, index, _ ->
            vif({ ctx.outerExpanded || index < OUTER_FOLDED_COUNT }) {
                QSRankListRow {
                    attr {
                        alignSelfStretch()
                        syncScrollState = syncState
                        oneScreenColumnCount = ctx.outerOneScreenColumnCount
                        edgeInsetsTop = 8f
                        edgeInsetsBottom = 8f
                        edgeInsetsLeft = 15f
                        edgeInsetsRight = 15f
                        scrollEnable = scrollEnabled
                        bouncesEnable = ctx.pageData.isIOS()
                        // Cells come from the caller's builder, buildOuterRowColumns here, whose
                        // widths match outerHeaderColumns.
                        columns.addAll(rowColumnsBuilder(item))
                    }
                    event {
                        // rowClickBuilder returns the handler itself, so the item and index are
                        // bound when the row is built.
                        onClick(rowClickBuilder(item, index))
                    }
                }
            }
        }
    }

    /**
     * 恢复默认排序卡片：外层排序不是默认的涨跌幅降序时显示，点击恢复并重新请求
     */
    private fun ViewContainer<*, *>.buildResetCardView() {
        val ctx = this@QSStockDetailUSZSFundTabPage
        // Shown for any state except zdf DESC, for example after sorting by zxj ascending.
        vif({ !(ctx.outerSortTag == "zdf" && ctx.outerSortType == QSSortType.DESC) }) {
            Text {
                attr {
                    alignSelfCenter()
                    padding(10f)
                    fontSize(13f)
                    color(ctx.theme.lightGray)
                    text("恢复默认排序")
                }
                event {
                    click {
                        // The header configs are reset directly as well as the observable fields,
                        // so the header shows zdf descending right away.
                        ctx.outerHeaderColumns.forEach {
                            it.selected = it.tag == "zdf"
                            it.sortType = if (it.tag == "zdf") QSSortType.DESC else QSSortType.NORMAL
                        }
                        ctx.outerSortTag = "zdf"
                        ctx.outerSortType = QSSortType.DESC
                        // Requests the list again in the default order instead of reordering
                        // locally.
                        ctx.sortOuterData("zdf", QSSortType.DESC)
                    }
                }
            }
        }
    }

    /**
     * 展开/收起卡片：外层 ETF 多于 OUTER_FOLDED_COUNT 只时显示，点击切换显示全部
     */
    private fun ViewContainer<*, *>.buildExpandCardView() {
        val ctx = this@QSStockDetailUSZSFundTabPage
        // Hidden when there are at most OUTER_FOLDED_COUNT ETFs, since folding would hide nothing.
        vif({ ctx.outerETFList.size > OUTER_FOLDED_COUNT }) {
            Text {
                attr {
                    alignSelfCenter()
                    padding(10f)
                    fontSize(13f)
                    color(ctx.theme.lightGray)
                    // The label reflects the current flag: collapse text while expanded, show-more
                    // text while folded.
                    text(if (ctx.outerExpanded) "收起" else "展开更多")
                }
                event {
                    click { ctx.outerExpanded = !ctx.outerExpanded }
                }
            }
        }
    }

    /** 场内基金重新加载中 */
    private fun ViewContainer<*, *>.buildInnerLoadingView() {
        // A fixed 60-unit strip with a centered gray spinner.
        View {
            attr {
                height(60f)
                alignSelfStretch()
                allCenter()
            }
            ActivityIndicator {
                attr {
                    size(25f, 25f)
                    isGrayStyle(true)
                }
            }
        }
    }

    /** 场内基金无数据 */
    private fun ViewContainer<*, *>.buildInnerEmptyView() {
        // Fills 200 units of height.
        QSEmptyView {
            attr {
                height(200f)
                alignSelfStretch()
            }
        }
    }

    // ==================== 行列构建 ====================

    // Inner columns in header order: name, cfgzb, zdf, turnover, premium, gm, zxj, volume,
    // zdf_d5, zdf_d20, zdf_y; changes and premium are colored, the others plain.
    private fun ViewContainer<*, *>.innerRowColumn1(item: FundItem) {
        // The inner title cell also shows the item's tag text; the outer title cell leaves it out.
        QSRankListStockTitle {
            attr {
                name = item.name
                code = item.code
                stockType = item.stockType
                tagText = item.tagText
            }
        }
    }

    private fun ViewContainer<*, *>.innerRowColumn2(item: FundItem) {
        // Plain value, not colored by sign.
        QSRankListValue { attr { value = item.cfgzb } }
    }

    private fun ViewContainer<*, *>.innerRowColumn3(item: FundItem) {
        // Colored value for the daily change.
        QSRankListValue { attr { coloredValue = item.zdf } }
    }

    private fun ViewContainer<*, *>.innerRowColumn4(item: FundItem) {
        QSRankListValue { attr { value = item.turnover } }
    }

    private fun ViewContainer<*, *>.innerRowColumn5(item: FundItem) {
        // Premium uses the colored style, unlike the plain turnover and scale cells.
        QSRankListValue { attr { coloredValue = item.premium } }
    }

    private fun ViewContainer<*, *>.innerRowColumn6(item: FundItem) {
        QSRankListValue { attr { value = item.gm } }
    }

    private fun ViewContainer<*, *>.innerRowColumn7(item: FundItem) {
        QSRankListValue { attr { value = item.zxj } }
    }

    private fun ViewContainer<*, *>.innerRowColumn8(item: FundItem) {
        QSRankListValue { attr { value = item.volume } }
    }

    private fun ViewContainer<*, *>.innerRowColumn9(item: FundItem) {
        // The 5-day, 20-day and year-to-date changes all use the colored style.
        QSRankListValue { attr { coloredValue = item.zdfD5 } }
    }

    private fun ViewContainer<*, *>.innerRowColumn10(item: FundItem) {
        QSRankListValue { attr { coloredValue = item.zdfD20 } }
    }

    private fun ViewContainer<*, *>.innerRowColumn11(item: FundItem) {
        QSRankListValue { attr { coloredValue = item.zdfY } }
    }

    // Outer columns in header order: name, zxj, zdf (colored).
    private fun ViewContainer<*, *>.outerRowColumn1(item: ETFItem) {
        // Name, code and stock type only.
        QSRankListStockTitle {
            attr {
                name = item.name
                code = item.code
                stockType = item.stockType
            }
        }
    }

    private fun ViewContainer<*, *>.outerRowColumn2(item: ETFItem) {
        QSRankListValue { attr { value = item.zxj } }
    }

    private fun ViewContainer<*, *>.outerRowColumn3(item: ETFItem) {
        QSRankListValue { attr { coloredValue = item.zdf } }
    }

    // ==================== 外层实现 ====================

    internal fun buildOuterRowColumns(item: ETFItem): List<QSRankListColumnConfig> {
        // Widths 2, 1, 1 match the widthFactor values in outerHeaderColumns.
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
        // A missing data object or rank_list leaves the current outer list unchanged.
        val data = params.optJSONObject("data") ?: return
        val rankList = data.optJSONArray("rank_list") ?: return
        val list = mutableListOf<ETFItem>()

        for (i in 0 until rankList.length()) {
            // Entries that are not JSON objects are skipped, so the list can be shorter than the
            // array.
            val obj = rankList.optJSONObject(i) ?: continue
            list.add(
                ETFItem().apply {
                    name = obj.optString("name", "")
                    code = obj.optString("code", "")
                    stockType = obj.optString("stock_type", "")
                    // The raw change string is formatted with FundFormatUtils.formatZdf before
                    // display.
                    zdf = FundFormatUtils.formatZdf(
                        obj.optString("zdf", "")
                    )
                    // An absent or empty price is shown as "--".
                    zxj = obj.optString("zxj", "").let {
                        it.ifEmpty { "--" }
                    }
                }
            )
        }

        // An empty rank_list array still clears the outer list, unlike a missing one.
        outerETFList.clear()
        outerETFList.addAll(list)
    }

    /**
     * 请求外层海外ETF列表数据
     */
    private fun fetchOuterETFData() {
        // Marks outer loading before the request is sent; the response callback clears it.
        outerLoading = true

        val request = QSRequest(this as IPager)
        // ASC maps to "up" and any other type to "down"; NORMAL never arrives here, because
        // sortOuterData returns first.
        val direct = if (outerSortType == QSSortType.ASC) "up" else "down"
        val sortTypeParam = mapSortTagToServerField(outerSortTag)
        val body = JSONObject().apply {
            put("board_type", etfBoardType)
            put("sort_type", sortTypeParam)
            put("direct", direct)
            put("offset", "0")
            // Always requests the first 100 entries from offset 0.
            put("count", "100")
        }
        // The new handler is stored before the request starts, so a callback from any earlier
        // request sees a different handler and returns without changing state.
        val requestHandler = RequestHandler().also { outerRequestHandler = it }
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
                if (outerRequestHandler !== requestHandler) return@httpRequest
                // Loading ends only after the stale check passes, and before parsing, so a reply
                // without rank_list still ends loading and keeps the old list.
                outerLoading = false
                val rankList = data?.optJSONObject("data")?.optJSONArray("rank_list") ?: return@httpRequest
                val newItems = mutableListOf<ETFItem>()
                for (i in 0 until rankList.length()) {
                    // Parsing matches parseOuterETFFromParams: non-object entries are skipped and
                    // an empty price becomes "--".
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
                // Merged rather than replaced, so rows stay in place when the set of codes is
                // unchanged.
                updateOuterETFList(newItems)
            }
        outerRequestHandler = requestHandler
    }

    /**
     * 映射排序类型到服务端字段
     */
    private fun mapSortTagToServerField(tag: String): String {
        // Only zdf and zxj have their own server fields; any other tag, such as name, falls back
        // to priceRatio.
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
        // A NORMAL sort does not trigger a request and the list keeps its current order.
        if (sortType == QSSortType.NORMAL) return
        fetchOuterETFData()
    }

    /**
     * 用新数据更新外层ETF列表
     */
    internal fun updateOuterETFList(newItems: List<ETFItem>) {
        // When both lists have the same size and the same codes at every position, the items are
        // updated in place; for example, a refresh that returns the same ten codes with new prices
        // keeps all ten rows.
        if (outerETFList.size == newItems.size &&
            outerETFList.indices.all { outerETFList[it].code == newItems[it].code }) {
            // 结构相同，逐项更新
            for (i in outerETFList.indices) {
                // Items that are already equal under isSameAs are skipped, so unchanged rows are
                // left as they are.
                if (!outerETFList[i].isSameAs(newItems[i])) {
                    outerETFList[i].updateFrom(newItems[i])
                }
            }
        } else {
            // Any difference in size or order, such as after a sort change, replaces the whole
            // list.
            outerETFList.clear()
            outerETFList.addAll(newItems)
        }
    }

    override fun onAutoRefreshExtra() {
        // The market status module is looked up by its bridge name on each auto-refresh.
        val tpMarketStatusModule = acquireModule<TPMarketStatusModule>(
            "KuiklyBridgeMarketStatusModule"
        )
        tpMarketStatusModule.marketStatus(QSMarketStateKind.US) { res ->
            val isOpen = res?.optBoolean("status", false) == true
            // Refetches only when status is true; a null response or a missing field counts as
            // closed, so the outer list is left as it is.
            if (isOpen) {
                fetchOuterETFData()
            }
        }
    }

}

/**
 * Builds an ETFItem from a RankListItem, applying the same formatting as the parsers above:
 * changes go through formatZdf and an empty price becomes "--".
 */
fun RankListItem.toETFItem(): ETFItem {
    val ei = ETFItem()
    ei.name = name
    ei.code = code
    ei.stockType = stockType
    ei.zdf = FundFormatUtils.formatZdf(zdf)
    ei.zxj = zxj.ifEmpty { "--" }
    // Unlike the parsers, this conversion also fills turnover, volume and the 5-day, 20-day and
    // year-to-date changes, each through its matching FundFormatUtils formatter.
    ei.turnover = FundFormatUtils.formatTurnover(turnover)
    ei.volume = FundFormatUtils.formatVolume(volume)
    ei.zdfD5 = FundFormatUtils.formatZdf(zdfD5)
    ei.zdfD20 = FundFormatUtils.formatZdf(zdfD20)
    ei.zdfY = FundFormatUtils.formatZdf(zdfY)
    return ei
}
