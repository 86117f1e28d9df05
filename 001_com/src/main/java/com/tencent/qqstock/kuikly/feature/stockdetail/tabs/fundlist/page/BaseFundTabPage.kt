/*
 * Abstract base for stock-detail fund tabs that shows a "相关场内基金" table over an observable list of
 * FundItem rows and exposes hooks for subclasses. The list is filled once from either the native
 * init data or the shared FUND_TAB_DATA_EVENT, then refreshed by HTTP fetches on manual refresh
 * and on a repeating timer. The timer runs while the tab is active, and each tick fetches only
 * when the market status reports open. Every response is mapped by the subclass's
 * mapInnerRankItems and merged by updateInnerFundList into innerFundList, which drives the
 * vif/vforIndex content. Each load recomputes the empty state, and destroy stops the timer and
 * cancels the pending callback.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundlist.page

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.timer.Timer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.getCryptionModule
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.getMarketStatusModule
import com.tencent.qqstock.kuikly.base.getRouterModule
import com.tencent.qqstock.kuikly.base.trackEventWithParams
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.common.constant.QSMarketStateKind
import com.tencent.qqstock.kuikly.common.constant.QSSortType
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.base.BaseStockDetailTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundlist.data.InnerRankItem
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundlist.data.InnerRankLabel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundlist.data.RankIndexResp
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.list.QSSortItemConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListColumnConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListHeader
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListRow
import com.tencent.qqstock.kuikly.widget.ranklist.QSSyncScrollState
import kotlinx.serialization.json.Json

/**
 * 基金列表Tab页公共基类
 *
 * 公共逻辑：
 * - 相关场内基金列表（innerFundList）
 * - 自动刷新定时器
 * - 数据请求与解析
 * - 表格构建
 * - 点击跳转
 *
 * 子类只需实现差异化钩子即可
 */
abstract class BaseFundTabPage : BaseStockDetailTabPage() {

    /**
     * The constant is matched in onExtraPagerEvent. An event with this name is always claimed by
     * returning true, even after the data has already been parsed once.
     */
    companion object {
        /** 基金Tab页共享事件名 */
        const val FUND_TAB_DATA_EVENT = "FUND_TAB_DATA_EVENT"
    }

    // ==================== 相关场内基金数据 ====================

    var innerFundList by observableList<FundItem>()

    /**
     * Set to true when a fetch starts and set to false when a response arrives or when pushed
     * params supply items. checkAndUpdateEmptyState reports empty only while this is false, so an
     * in-flight load never shows the empty state.
     */
    protected var innerLoading by observable(false)

    // ==================== 内部状态 ====================

    /** 标记是否已从 onNativeDataInitUpdate 或 onExtraPagerEvent 中解析过相关场内基金数据，避免重复解析 */
    private var hasParsedInnerFundFromPagerEvent = false

    /**
     * Holds the handler of the latest fetch. It is cancelled before a new fetch and on destroy,
     * and the response callback checks handler.cancelCallback, so only the newest live request can
     * update the list.
     */
    protected var innerRequestHandler: RequestHandler? = null

    /**
     * Checked by the response callback and by autoRefresh, so no list or loading state is touched
     * after onDestroyExtra.
     */
    protected var isDestroyed = false

    /**
     * Empty until onCreatedExtra copies stockCode into it. It is used as the board_type query
     * parameter and as the stockid value in exposure and item-click tracking.
     */
    protected var boardType = ""

    // 自动刷新定时器
    private var autoRefreshTimer = Timer()
    /**
     * Passed to timer.schedule as both the first delay and the repeat period, so the first refresh
     * fires one full interval after activation.
     */
    private val autoRefreshInterval = 5000

    // 同步滚动状态
    protected val innerSyncState = QSSyncScrollState()

    // ==================== 行为开关 ====================

    /** 相关基金列表是否启用同步滚动，子类可覆盖（默认开启） */
    protected open val innerScrollEnabled: Boolean = true

    /** 相关基金区块标题样式，子类可覆盖 */
    protected open val sectionTitleStyle: SectionTitleStyle
        get() = SectionTitleStyle.WITH_INDICATOR

    /** 相关基金列表是否启用点击排序，子类可覆盖（默认关闭） */
    protected open val innerSortEnabled: Boolean = false

    // ==================== 抽象属性（子类必须实现）====================

    /** 相关场内基金一屏列数 */
    protected abstract val innerOneScreenColumnCount: Float

    /** 相关场内基金点击事件名 */
    protected abstract val innerFundClickEventName: String

    /** 相关场内基金标题点击事件名 */
    protected abstract val innerFundTitleClickEventName: String

    // ==================== 可选属性（子类可覆盖）====================

    /** 相关基金区块箭头跳转时携带的 fundtype 参数，子类可覆盖 */
    protected open val relatedFundType: String = ""

    /** 相关基金区块箭头跳转时携带的标题名称，子类可覆盖 */
    protected open val relatedFundTitle: String = ""

    // ==================== 曝光上报 ====================

    override fun exposureEventParams(): Map<String, String> {
        // Reads boardType, so the stockid value is empty if exposure is reported before
        // onCreatedExtra runs.
        return mapOf("stockid" to boardType)
    }

    // ==================== Tab页生命周期 ====================

    override fun onTabActivated() {
        // startAutoRefresh cancels any earlier schedule before scheduling again, so repeated
        // activation never stacks several timers.
        startAutoRefresh()
    }

    /**
     * Deactivating only stops the timer. The list keeps its last data, and a fetch already in
     * flight can still complete.
     */
    override fun onTabDeactivated() {
        stopAutoRefresh()
    }

    // ==================== 手动刷新 ====================

    override fun onManualRefresh() {
        // A manual refresh always refetches, without the market-open check that the timer path
        // applies, and then runs the subclass hook.
        fetchInnerFundData()
        onManualRefreshExtra()
    }

    // ==================== 数据接收（共享事件） ====================

    /**
     * 收到原生初始数据时解析其中的相关场内基金数据
     *
     * 用 hasParsedInnerFundFromPagerEvent 避免重复解析。
     */
    override fun onNativeDataInitUpdate(eventData: JSONObject) {

        // The flag is shared with onExtraPagerEvent, so only the first of the two deliveries is
        // parsed. After that, the list changes only through HTTP fetches.
        if (!hasParsedInnerFundFromPagerEvent) {
            hasParsedInnerFundFromPagerEvent = true
            parseInnerFundFromParams(eventData)
        }
    }

    /**
     * Must run before any fetch or tracking call, because boardType otherwise stays an empty
     * string.
     */
    override fun onCreatedExtra() {
        // boardType 取自股票代码
        boardType = stockCode
    }

    /**
     * 处理共享事件 FUND_TAB_DATA_EVENT
     *
     * 尚未解析过时，标记已收到原生数据并解析其中的相关场内基金数据。
     */
    override fun onExtraPagerEvent(pagerEvent: String, eventData: JSONObject): Boolean {
        // This path additionally sets hasReceivedNativeData, which the native-init path does not
        // set.
        if (pagerEvent == FUND_TAB_DATA_EVENT) {
            // 尚未解析过时，直接解析数据，进行填充
            if (!hasParsedInnerFundFromPagerEvent) {
                hasParsedInnerFundFromPagerEvent = true
                hasReceivedNativeData = true
                parseInnerFundFromParams(eventData)
            }
            // Returning true tells the caller the event was handled here; any other event name
            // falls through with false.
            return true
        }
        return false
    }

    /**
     * The flag is set first so that callbacks already on their way bail out. The timer is then
     * stopped, and the handler cancellation makes a pending response return before parsing.
     */
    override fun onDestroyExtra() {
        isDestroyed = true
        stopAutoRefresh()
        innerRequestHandler?.cancelCallBack()
    }

    // ==================== 内容构建 ====================

    override fun buildContentView(): ViewBuilder {
        // The builder lambdas run with view receivers, where this no longer refers to the page, so
        // the page is captured as ctx.
        val ctx = this
        return {
            View {
                attr {
                    flex(1f)
                    alignSelfStretch()
                    flexDirectionColumn()
                    backgroundColor(ctx.theme.contentLayer)
                }
                // ==================== 相关场内基金区块 ====================
                vif({ ctx.innerFundList.isNotEmpty() }) {
                    // The section title, header and divider each appear only while the list is
                    // non-empty. The arrow click opens the related-fund page through
                    // onRelatedFundSectionClick.
                    ctx.buildSectionTitle(
                        title = "相关场内基金",
                        showArrow = true,
                        onClick = { ctx.onRelatedFundSectionClick() }
                    ).invoke(this)
                }

                // 表头：启用排序时监听排序变化
                vif({ ctx.innerFundList.isNotEmpty() }) {
                    // The header and every row share innerSyncState and the same
                    // oneScreenColumnCount, so a horizontal scroll in one keeps all columns
                    // aligned. When innerScrollEnabled is false, no state is attached and
                    // scrolling is switched off.
                    QSRankListHeader {
                        attr {
                            height(36f)
                            alignSelfStretch()
                            if (ctx.innerScrollEnabled) {
                                syncScrollState = ctx.innerSyncState
                            }
                            oneScreenColumnCount = ctx.innerOneScreenColumnCount
                            sortColumns.addAll(ctx.buildInnerHeaderColumns())
                            edgeInsetsLeft = 15f
                            edgeInsetsRight = 15f
                            if (!ctx.innerScrollEnabled) {
                                scrollEnable = false
                            }
                            // Edge bouncing is enabled only on iOS.
                            bouncesEnable = ctx.pageData.isIOS
                        }
                        // The sort listener is registered only when innerSortEnabled is set. The
                        // header's requestTag is passed on as the tag, and the first callback
                        // argument is ignored.
                        if (ctx.innerSortEnabled) {
                            event {
                                onSortTypeChanged { _, sortType, requestTag ->
                                    ctx.onInnerSortChanged(requestTag, sortType)
                                }
                            }
                        }
                    }
                }

                // 分割线
                vif({ ctx.innerFundList.isNotEmpty() }) {
                    // A thin divider separates the header from the first row.
                    View {
                        attr {
                            height(0.5f)
                            alignSelfStretch()
                            backgroundColor(ctx.theme.lightDivider)
                        }
                    }
                }

                // 基金列表
                vforIndex({ ctx.innerFundList }) { fund, index, _ ->
                    QSRankListRow {
                        // Rows reuse the header's scroll state and column count, and take their
                        // cell configs per fund from buildInnerRowColumns.
                        attr {
                            alignSelfStretch()
                            if (ctx.innerScrollEnabled) {
                                syncScrollState = ctx.innerSyncState
                            }
                            oneScreenColumnCount = ctx.innerOneScreenColumnCount
                            // The first row has no top inset. For example, row 0 gets top 0 and
                            // bottom 6, while row 1 gets top 6 and bottom 6, so adjacent rows end
                            // up 12 apart.
                            edgeInsetsTop = if (index == 0) 0f else 6f
                            edgeInsetsBottom = 6f
                            edgeInsetsLeft = 15f
                            edgeInsetsRight = 15f
                            if (!ctx.innerScrollEnabled) {
                                scrollEnable = false
                            }
                            bouncesEnable = ctx.pageData.isIOS
                            columns.addAll(ctx.buildInnerRowColumns(fund))
                        }
                        event {
                            // The row passes its list index for tracking and no stockList, so
                            // onStockItemClick builds the swipe list from innerFundList.
                            onClick {
                                ctx.onStockItemClick(
                                    code = fund.code,
                                    name = fund.name,
                                    stockType = fund.stockType,
                                    index = index
                                )
                            }
                        }
                    }
                }

                // 子类额外内容插槽
                buildExtraContentView()?.invoke(this)

            }
        }
    }

    /**
     * 子类额外内容插槽
     *
     * 默认为 null，子类可覆写此方法来在基类构建的 contentView 中
     * 追加自定义视图节点。
     */
    protected open fun buildExtraContentView(): ViewBuilder? = null

    /**
     * 构建区块标题
     *
     * 两种样式：
     * - [SectionTitleStyle.WITH_INDICATOR]：[● 标题]，带主色调竖条装饰，字号 15，粗体，无底色
     * - [SectionTitleStyle.SIMPLE]：[标题]，无装饰，字号 16，内容层底色
     *
     * @param title 标题文本
     * @param showArrow 是否显示右箭头（可点击区块）
     * @param onClick 点击回调
     */
    protected fun buildSectionTitle(
        title: String,
        showArrow: Boolean = false,
        onClick: (() -> Unit)? = null
    ): ViewBuilder {
        // The style is read once, when the builder is created, so a builder that already exists
        // keeps that style.
        val style = sectionTitleStyle
        val ctx = this
        return {
            View {
                attr {
                    alignSelfStretch()
                    flexDirectionRow()
                    alignItemsCenter()
                    when (style) {
                        SectionTitleStyle.WITH_INDICATOR -> {
                            paddingLeft(ctx.scaleForDensity(15f))
                            paddingRight(ctx.scaleForDensity(12f))
                            paddingTop(ctx.scaleForDensity(12f))
                            paddingBottom(ctx.scaleForDensity(8f))
                        }

                        // The SIMPLE style uses a fixed height with symmetric padding and paints
                        // the content-layer background itself; WITH_INDICATOR sizes by padding
                        // only.
                        SectionTitleStyle.SIMPLE -> {
                            height(ctx.scaleForDensity(35f))
                            paddingLeft(ctx.scaleForDensity(15f))
                            paddingRight(ctx.scaleForDensity(15f))
                            backgroundColor(ctx.theme.contentLayer)
                        }
                    }
                }

                // 可点击区块
                if (showArrow) {
                    // The click is attached only when showArrow is true and onClick is non-null;
                    // otherwise the title row is inert.
                    onClick?.let { clickAction -> event { click { clickAction() } } }
                }

                // WITH_INDICATOR 样式：左侧主色调竖条装饰
                if (style == SectionTitleStyle.WITH_INDICATOR) {

                    // A rounded vertical bar in the primary color, drawn only for WITH_INDICATOR,
                    // with the title text offset 6 to its right.
                    View {
                        attr {
                            width(ctx.scaleForDensity(3f))
                            height(ctx.scaleForDensity(14f))
                            borderRadius(ctx.scaleForDensity(1.5f))
                            backgroundColor(ctx.theme.primary)
                        }
                    }
                }

                // 标题文本
                addText {
                    // Font sizes go through scaleIntLimitedGear5, while paddings and the arrow
                    // size use scaleForDensity.
                    attr {
                        when (style) {
                            SectionTitleStyle.WITH_INDICATOR -> {
                                marginLeft(ctx.scaleForDensity(6f))
                                text(title)
                                fontSize(ctx.scaleIntLimitedGear5(15))
                                fontWeightBold()
                                color(ctx.theme.heavyGray)
                            }

                            SectionTitleStyle.SIMPLE -> {
                                text(title)
                                fontSize(ctx.scaleIntLimitedGear5(16))
                                fontWeightMedium()
                                color(ctx.theme.heavyGray)
                            }
                        }
                    }
                }

                // 占位空隙，将箭头推至右侧
                View { attr { flex(1f) } }

                // 右箭头
                if (showArrow) {
                    // The arrow glyph is drawn with the icon font. The flex(1f) spacer before it
                    // pushes it to the right edge.
                    addText {
                        attr {
                            alignSelfCenter()
                            text("\uE603")
                            fontFamily(iconFontFamily)
                            when (style) {
                                SectionTitleStyle.WITH_INDICATOR -> {
                                    fontSize(ctx.scaleForDensity(14f))
                                    color(ctx.theme.lightGray)
                                }

                                SectionTitleStyle.SIMPLE -> {
                                    fontSize(ctx.scaleForDensity(11f))
                                    color(ctx.theme.lightGray2)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // ==================== 相关场内基金：抽象方法 ====================

    /** 构建相关场内基金表头列配置 */
    protected abstract fun buildInnerHeaderColumns(): List<QSSortItemConfig>

    /** 构建相关场内基金行列配置 */
    protected abstract fun buildInnerRowColumns(fund: FundItem): List<QSRankListColumnConfig>

    // ==================== 相关场内基金：排序回调（可选覆写）====================

    /**
     * 处理相关基金列表表头排序变化
     *
     * 仅在 [innerSortEnabled] 为 true 时生效。
     *
     * @param tag 排序字段标识（与 buildInnerHeaderColumns 中配置的 tag 对应）
     * @param sortType 新的排序类型
     */
    protected open fun onInnerSortChanged(tag: String, sortType: QSSortType) {}

    // ==================== 相关场内基金：手动刷新扩展（可选覆写）====================

    protected open fun onManualRefreshExtra() {}

    // ==================== 相关场内基金：自动刷新扩展（可选覆写）====================

    /** 自动刷新时的扩展逻辑 */
    protected open fun onAutoRefreshExtra() {}


    // ==================== 相关场内基金：数据获取 ====================

    /**
     * 获取相关场内基金数据
     */
    protected fun fetchInnerFundData() {
        // Loading is raised before the request is issued, so an empty check run meanwhile cannot
        // show the empty state.
        innerLoading = true

        val request = QSRequest(this@BaseFundTabPage)

        val data = buildInnerFundQuery()
        // Cancelling the previous handler means a slower earlier response cannot overwrite a newer
        // one.
        innerRequestHandler?.cancelCallBack()
        // A fresh handler is captured by this request's callback and stored in innerRequestHandler
        // once the request has been issued.
        val handler = RequestHandler()
        request.acquireModule.httpRequest(
            url = "https://api.quotes.example/cgi/cgi-bin/rank/index_fund/getRankIndex",
            isPost = false,
            params = data,
            headers = JSONObject().apply {
                put("referer", "http://app.quotes.example")
                put("user-agent", "axios")
            },
            callback = { response, success, _ ->
                if (handler.cancelCallback) return@httpRequest
                try {
                    // 先判断是否已为 RankIndexResp，否则将 JSONObject 反序列化为 RankIndexResp
                    val resp = when (val raw: Any = response) {
                        is RankIndexResp -> {
                            // If the response already has the typed form it is used directly.
                            // Otherwise its string form is decoded with ignoreUnknownKeys, so
                            // extra fields in the payload do not make decoding fail.
                            raw
                        }
                        else -> {
                            val jsonStr = response.toString()
                            val json = Json { ignoreUnknownKeys = true }
                            json.decodeFromString(RankIndexResp.serializer(), jsonStr)
                        }
                    }

                    // The destroy check comes after decoding, so a page torn down during the
                    // request keeps its state untouched.
                    if (this@BaseFundTabPage.isDestroyed) return@httpRequest
                    // Loading is cleared on any decoded response, including a non-zero code, so a
                    // failed request can still lead to the empty state.
                    innerLoading = false
                    // Only a successful call with code 0 replaces the data; any other outcome
                    // keeps the previous list.
                    if (success && resp != null && resp.code == 0) {
                        // A missing data object or list becomes an empty list. If rows are
                        // currently shown, the size check in updateInnerFundList fails and the
                        // list is cleared; an already-empty list stays as it is.
                        val innerFundRankItems = resp.data?.innerRankList ?: emptyList()
                        val items = mapInnerRankItems(innerFundRankItems)
                        updateInnerFundList(items)
                    }
                    // 更新空状态
                    this@BaseFundTabPage.checkAndUpdateEmptyState()
                } catch (e: Throwable) {
                    // Decode or mapping errors are swallowed. Unless the page is destroyed,
                    // loading is cleared and the empty state recomputed, so the page never stays
                    // stuck in loading.
                    e.toString() // 解析失败不影响页面
                    if (!this@BaseFundTabPage.isDestroyed) {
                        this@BaseFundTabPage.innerLoading = false
                        this@BaseFundTabPage.checkAndUpdateEmptyState()
                    }
                }
            }
        )
        // Recorded as the current handler so that the next fetch or onDestroyExtra can cancel this
        // request's callback.
        innerRequestHandler = handler
    }

    /**
     * The default query carries only board_type; subclasses can override it to add parameters.
     */
    protected open fun buildInnerFundQuery(): JSONObject = JSONObject().apply {
        put("board_type", boardType)
    }

    /**
     * 从事件参数的 data.inner_rank_list 字段解析相关场内基金数据
     */
    private fun parseInnerFundFromParams(params: JSONObject) {
        // A missing data object, a missing inner_rank_list or an empty array returns early,
        // leaving both loading and the empty state unchanged.
        val data = params.optJSONObject("data") ?: return
        val rankList = data.optJSONArray("inner_rank_list") ?: return
        if (rankList.length() == 0) return
        val rankItems = mutableListOf<InnerRankItem>()
        for (i in 0 until rankList.length()) {
            // Entries that are not objects are skipped, and missing string fields default to "".
            val info = rankList.optJSONObject(i) ?: continue
            val item = InnerRankItem()
            item.code = info.optString("code", "")
            item.name = info.optString("name", "")
            item.fundName = info.optString("fund_name", "")
            item.fundValue = info.optString("fund_value", "")
            item.state = info.optString("state", "")
            item.stockType = info.optString("stock_type", "")
            item.turnover = info.optString("turnover", "")
            item.volume = info.optString("volume", "")
            item.zdf = info.optString("zdf", "")
            item.zdfD5 = info.optString("zdf_d5", "")
            item.zdfD20 = info.optString("zdf_d20", "")
            item.zdfY = info.optString("zdf_y", "")
            item.zxj = info.optString("zxj", "")
            item.gm = info.optString("gm", "")
            item.cfgzb = info.optString("cfgzb", "")
            item.premium = info.optString("premium", "")
            item.yjl = info.optString("yjl", "")
            // Labels are assigned only for a non-empty array; otherwise the item keeps whatever
            // default InnerRankItem gives labels.
            val labelsJson = info.optJSONArray("labels")
            if (labelsJson != null && labelsJson.length() > 0) {
                val labels = mutableListOf<InnerRankLabel>()
                for (j in 0 until labelsJson.length()) {
                    val labelObj = labelsJson.optJSONObject(j) ?: continue
                    val label = InnerRankLabel()
                    // A missing label value becomes 0.
                    label.label = labelObj.optInt("label", 0)
                    label.name = labelObj.optString("name", "")
                    labels.add(label)
                }
                item.labels = labels
            }

            rankItems.add(item)
        }

        // If every entry was skipped, the list and loading are left alone, but the empty state is
        // still recomputed below.
        if (rankItems.isNotEmpty()){
            updateInnerFundList(mapInnerRankItems(rankItems))
            innerLoading = false
        }
        checkAndUpdateEmptyState()
    }

    /**
     * 检查并更新空状态
     *
     * 判断条件：不在加载中且所有内容均为空
     */
    protected fun checkAndUpdateEmptyState() {
        // 数据加载完成 且 所有内容都为空，才显示空状态
        empty = !innerLoading && isAllContentEmpty()
    }

    /**
     * 判断所有内容是否为空
     *
     * 默认只判断相关基金列表，子类可覆写追加更多列表判断
     */
    protected open fun isAllContentEmpty(): Boolean = innerFundList.isEmpty()

    /**
     * 子类的数据映射函数
     */
    protected abstract fun mapInnerRankItems(items: List<InnerRankItem>): List<FundItem>


    /**
     * 更新相关场内基金列表：数量和code都不变时按位更新，否则整体替换
     */
    protected fun updateInnerFundList(newItems: List<FundItem>) {

        // 如果数量和code相同，按位更新每项的可变属性
        if (innerFundList.size == newItems.size &&
            innerFundList.indices.all { innerFundList[it].code == newItems[it].code }
        ) {
            // In-place update runs when the sizes match and every position has the same code. For
            // example, [A,B] to [A,B] refreshes only the changed items and keeps the existing
            // elements. [A,B] to [B,A] has the same size but different codes, so it falls through
            // to full replacement.
            for (i in innerFundList.indices) {
                // isSameAs skips items whose fields did not change, so unchanged rows receive no
                // update.
                if (!innerFundList[i].isSameAs(newItems[i])) {
                    innerFundList[i].updateFrom(newItems[i])
                }
            }
            // An empty new list against an empty current list also ends here, because all() over
            // no indices is true.
            return
        }
        // 结构变化，整体替换
        innerFundList.clear()
        // The list is cleared before adding, so the result matches newItems exactly in order and
        // count.
        innerFundList.addAll(newItems)
    }

    // ==================== 点击处理 ====================

    protected fun onStockItemClick(code: String, name: String, stockType: String = "", index: Int, stockList: JSONArray? = null) {
        // Tracking fires on every click. The page jump happens only for codes longer than two
        // characters, so a short or empty code just reports the event.
        trackEventWithParams(innerFundClickEventName, "stockid" to  boardType, "symbol" to code, "index" to index.toString())

        // 代码长度大于 2 时才跳转
        if (code.length > 2) {
            // 如果没有外部传入 stockList，则用自身 innerFundList 兜底
            val resolvedStockList = stockList ?: JSONArray().also { arr ->
                innerFundList.forEach { item ->
                    if (item.code.isNotBlank()) {
                        // Funds with a blank code are left out of the fallback list passed to the
                        // detail page.
                        arr.put(JSONObject().apply {
                            put("code", item.code)
                            put("stockType", item.stockType)
                            put("name", item.name)
                        })
                    }
                }
            }

            // stockType is included only when non-empty, while showNav and p_showNav are always
            // set to true.
            val infoJson = JSONObject().apply {
                put("code", code)
                put("name", name)
                if (stockType.isNotEmpty()) {
                    put("stockType", stockType)
                }
                put("showNav", true)
                put("p_showNav", true)
                put("stockList", resolvedStockList)
            }
            // The JSON is URL-encoded before it is placed in the info query parameter of the
            // stockapp route.
            val encodedInfo = getCryptionModule().urlEncode(infoJson.toString())
            val url = "stockapp://StockDetail?info=$encodedInfo"
            getRouterModule().openPage(url)
        }
    }

    /**
     * 相关基金区块标题点击 -> 跳转相关基金页
     *
     * 携带 board_type、stock_code 以及可选的 fundtype、title 参数。
     */
    protected fun onRelatedFundSectionClick() {
        // Tracks with stockCode, whereas item clicks track with boardType; the two are equal once
        // onCreatedExtra has run.
        trackEventWithParams(innerFundTitleClickEventName, "stockid" to stockCode)

        // fundtype and title are added only when the subclass overrides them with non-empty
        // values.
        val infoJson = JSONObject().apply {
            put("board_type", boardType)
            put("stock_code", stockCode)
            if (relatedFundType.isNotEmpty()) {
                put("fundtype", relatedFundType)
            }
            if (relatedFundTitle.isNotEmpty()) {
                put("title", relatedFundTitle)
            }
        }
        val encodedInfo = getCryptionModule().urlEncode(infoJson.toString())
        val url = "stockapp://RelatedFund?info=$encodedInfo"
        getRouterModule().openPage(url)
    }

    // ==================== 自动刷新 ====================

    private fun startAutoRefresh() {
        // Cancelling first keeps at most one schedule active on autoRefreshTimer.
        stopAutoRefresh()
        autoRefreshTimer.schedule(autoRefreshInterval, autoRefreshInterval) {
            autoRefresh()
        }
    }

    private fun stopAutoRefresh() {
        // Also called from onDestroyExtra and onTabDeactivated; ticks stop, but a request already
        // in flight can still complete.
        autoRefreshTimer.cancel()
    }

    private fun autoRefresh() {
        // Ticks after destroy do nothing, covering a tick that was already queued when the timer
        // was cancelled.
        if (isDestroyed) return

        // Market status is checked for the SH kind. A null result or a missing status is treated
        // as closed, so no fetch is made.
        getMarketStatusModule().marketStatus(QSMarketStateKind.SH) { result ->
            val isOpen = result?.optBoolean("status", false) ?: false
            if (isOpen) {
                fetchInnerFundData()
            }
        }
        // The subclass hook runs on every tick, independent of the market-status answer.
        onAutoRefreshExtra()
    }
}
