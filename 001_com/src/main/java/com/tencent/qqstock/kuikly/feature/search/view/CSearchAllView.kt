/*
 * Drives the "All" search tab. Each new key sends one combined search request, parses every
 * section of the reply into observable lists with per-section display caps, then builds
 * `groupList`, the ordered section names that `body()` walks to render one module view per name.
 * Keys that `body()` has no branch for, such as the theme ETF groups, go to `moduleRegistry`,
 * which parses them, decides whether they show, renders them and reports them. After each reply,
 * four flags pick the layout: the result list, the correction-only layout, the AI empty view or
 * the empty tip. Reporting runs from the search callback, from `reportContentResult`, from scroll
 * and disappear events, and from `viewDidAppear`, which refreshes each item's added state.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.ScrollParams
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeCorrectStockModuleView
import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeNewsModuleView
import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleView
import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeUserModuleView
import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeXGModuleView
import com.tencent.qqstock.kuikly.feature.search.component.whole.isFromTop
import com.tencent.qqstock.kuikly.feature.search.component.whole.originPosition
import com.tencent.qqstock.kuikly.feature.search.component.whole.strategyId
import com.tencent.qqstock.kuikly.feature.search.data.SearchAiData
import com.tencent.qqstock.kuikly.feature.search.data.SearchCorrectBean
import com.tencent.qqstock.kuikly.feature.search.data.SearchDataBean
import com.tencent.qqstock.kuikly.feature.search.data.SearchDataResp
import com.tencent.qqstock.kuikly.feature.search.data.SearchFuncBean
import com.tencent.qqstock.kuikly.feature.search.data.SearchNewsBean
import com.tencent.qqstock.kuikly.feature.search.data.SearchPickingBean
import com.tencent.qqstock.kuikly.feature.search.data.SearchRelatedETFBean
import com.tencent.qqstock.kuikly.feature.search.data.SearchUserBean
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.feature.search.service.SearchRequestHelper
import com.tencent.qqstock.kuikly.feature.search.service.SearchTypeKind
import com.tencent.qqstock.kuikly.feature.search.util.SearchFuncUtils
import com.tencent.qqstock.kuikly.feature.search.view.searchall.SearchAllModuleRegistry
import com.tencent.qqstock.kuikly.feature.search.view.searchall.SearchAllReporter
import com.tencent.qqstock.kuikly.feature.search.view.searchall.modules.*
import com.tencent.qqstock.kuikly.feature.search.view.shared.EtfThemeKind
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.Env
import com.tencent.qqstock.kuikly.common.ext.showToast
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPStockModule
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlin.math.min

/**
 * 搜索-全部
 */
class CSearchAllView : CSearchResultBaseView<CSearchAllViewAttr, CSearchAllViewEvent>() {

    /**
     * Ordered section names to render. `processGroupData` rebuilds it after each successful reply,
     * following the response `tabList` order and keeping only sections with data. `body()` renders
     * in this order, and its size and first entry feed the layout flags.
     */
    internal val groupList by observableList<String>()
    /**
     * Set after each reply. It is true when `groupList` has two or more entries, or exactly one
     * entry that is not "correct". It selects the scrollable List branch in `body()`.
     */
    private var stockSearNoTips by observable(false)
    /**
     * True only when "correct" is the single entry in `groupList`. It selects the standalone
     * correction layout, which `body()` checks only when the List branch is not taken.
     */
    private var showNoSearchStockCorrectLayout by observable(false)
    /**
     * Copied from the response's `isUnsupportedExist` and passed to the empty-result tip view. It
     * is also handed to `postDataUpdateHandler`.
     */
    private var isUnsupportedExist by observable(false)
    /**
     * True when the AI section is a hit and its pos is "tabList". `body()` uses it only when
     * neither of the two layouts above applies, so it never overrides real results.
     */
    private var isEmptySearchHitAi by observable(false)
    /**
     * Display cap for stocks. `parseStockData` sets it to the response's `indexShowNum` when that
     * is positive, otherwise to 5. It is rewritten only when the stock array is non-empty.
     */
    internal var maxStockNum by observable(5)
    /**
     * Display cap for sectors, reset to 3 by `parsePlateData`. The fund (2), user (3) and related
     * ETF (3) caps below follow the same pattern and are reset to those fixed values each time
     * their data is non-empty.
     */
    internal var maxPlateNum by observable(3)
    internal var maxFundNum by observable(2)
    /**
     * Display cap for news. `parseNewsData` sets it to 3 when the news section reports `hasNext ==
     * 1`, otherwise to the full count of items returned.
     */
    internal var maxNewsNum by observable(3)
    internal var maxUserNum by observable(3)
    internal var maxRelatedEtfNum by observable(3)
    /**
     * Total item count in the response before truncation, passed as `totalCount` to the module
     * view. For example, 12 stocks with a cap of 5 give `stockList` at most 5 entries, but
     * `allStockNum` is 12. It is set to 0 when the section is absent.
     */
    internal var allStockNum by observable(0)
    internal var allPlateNum by observable(0)
    internal var allFundNum by observable(0)
    internal var allNewsNum by observable(0)
    internal var allUserNum by observable(0)
    internal var allRelatedEtfNum by observable(0)
    /**
     * Truncated, converted stock entries for the stock module. Outside this class the list can be
     * read but not replaced; the parse methods refill it with `clear` followed by `addAll`.
     */
    internal var stockList by observableList<SearchStock>()
        private set
    internal var plateList by observableList<SearchStock>()
        private set
    internal var fundList by observableList<SearchStock>()
        private set
    /**
     * Holds the whole strategy list from the response, with no cap. Only `parseXuanGuData` refills
     * it.
     */
    internal var xuanguList by observableList<SearchPickingBean>()
        private set
    internal var funcList by observableList<SearchFuncBean>()
        private set
    /**
     * Raw `hasNext` value of the xuangu section, defaulting to 0 when absent. It is passed to the
     * module view and to the "more" exposure report.
     */
    internal var xuanGuHasNext by observable(0)
    internal var newsList by observableList<SearchNewsBean.NewsItemData>()
        private set
    internal var userList by observableList<SearchUserBean>()
        private set
    internal var correctList by observableList<SearchStock>()
        private set
    internal var relatedEtfList by observableList<SearchStock>()
        private set
    /**
     * Every ETF rank item from the response, with no cap. `body()` passes its size as both the
     * total and the display count, so all items show.
     */
    internal var etfRankList by observableList<SearchStock>()
        private set
    /**
     * Set by `parseAiData` only for a hit whose pos is not stock, keyword or sector. The AI
     * module's dismiss and answer events toggle it afterwards. Both `processGroupData` and
     * `body()` require it before showing the "ai" group.
     */
    internal var isShowAiSingleModule by observable(false)
    /**
     * Together with the next two flags, these mirror the AI pos chosen in `parseAiData`: at most
     * one of the four AI flags is true after a parse. `isShowAiQuery` is also cleared once a
     * question has been sent.
     */
    internal var isShowAiQuery by observable(false)
    internal var isShowAiStock by observable(false)
    internal var isShowAiPlate by observable(false)
    /**
     * Raw AI section of the last reply, stored even when it is not a hit. It stays null when the
     * response has no AI section.
     */
    internal var aiData by observable<SearchAiData?>(null)
    /**
     * Stock that the related ETFs are linked to, converted like a correction entry. It is reset to
     * null when the response carries no `relatedETF.stock`.
     */
    internal var relatedEtfStock: SearchStock? by observable(null)
    /**
     * True when `groupList` is non-empty after a successful reply. The empty-result tip is shown
     * only when this is true and no earlier layout branch applies.
     */
    internal var hasData by observable(false)
        private set

    /**
     * Data of the last successful reply, replaced, possibly with null, on each success for the
     * current key. The correction views read `correctStockSug` from it, and the reports read its
     * AI fields.
     */
    internal var searchData: SearchDataBean? = null
    /**
     * Latest scroll state captured by the List's `didScroll`. It stays null until the list is
     * scrolled. `viewDidDisAppear` uses it to report add-button exposure at the final scroll
     * position.
     */
    internal var listScrollParams: ScrollParams? = null

    // 各模块引用，用于上报「添加」按钮曝光
    var stockModuleRef: ViewRef<WholeStockModuleView>? = null
    /**
     * Like `stockModuleRef`, this and the refs below are assigned in each module's ref block when
     * `body()` builds that module. `reportStockAddBtnBrow` reads them and skips any that are null.
     */
    var plateModuleRef: ViewRef<WholeStockModuleView>? = null
    var fundModuleRef: ViewRef<WholeStockModuleView>? = null
    var relatedEtfModuleRef: ViewRef<WholeStockModuleView>? = null
    var etfRankListModuleRef: ViewRef<WholeStockModuleView>? = null

    /**
     * Raw `hasNext` of the news section, defaulting to 0. A value of 1 makes `parseNewsData` cap
     * the list at 3 instead of showing all items.
     */
    internal var newsHasNext by observable(0)

    // 主题ETF分组（热点板块、红利、全球、T+0、指数、黄金、油气能源、有色金属、农产品）：标题与列表，由分组注册器的模块取数与渲染
    internal var sectorEtfTitle by observable("")
    /**
     * Like the other title and list pairs below, this list is observable so that a registry
     * module's render reacts when the module fills it.
     */
    internal var sectorEtfList by observableList<SearchStock>()
    internal var dividendEtfTitle by observable("")
    internal var dividendEtfList by observableList<SearchStock>()
    internal var globalEtfTitle by observable("")
    internal var globalEtfList by observableList<SearchStock>()
    internal var t0EtfTitle by observable("")
    internal var t0EtfList by observableList<SearchStock>()
    internal var indexEtfTitle by observable("")
    internal var indexEtfList by observableList<SearchStock>()
    internal var goldEtfTitle by observable("")
    internal var goldEtfList by observableList<SearchStock>()
    internal var energyEtfTitle by observable("")
    internal var energyEtfList by observableList<SearchStock>()
    internal var nonferrousEtfTitle by observable("")
    internal var nonferrousEtfList by observableList<SearchStock>()
    internal var agricultureEtfTitle by observable("")
    internal var agricultureEtfList by observableList<SearchStock>()
    // 主题ETF每组展示条数（与基金 Tab 的主题ETF模块相同）
    internal var maxThemeEtfNum by observable(2)

    // 综合页的分组模块；主题ETF分组由它们取数、判断展示与渲染
    internal val moduleRegistry: SearchAllModuleRegistry by lazy {
        SearchAllModuleRegistry(
            this, listOf(
                StockAllModule(this), FundAllModule(this), SectorAllModule(this), CorrectAllModule(this),
                NewsAllModule(this), UserAllModule(this), XuanGuAllModule(this), RelatedEtfAllModule(this),
                SectorEtfAllModule(this), DividendEtfAllModule(this), GlobalEtfAllModule(this), T0EtfAllModule(this),
                IndexEtfAllModule(this), GoldEtfAllModule(this), EnergyEtfAllModule(this), NonferrousEtfAllModule(this),
                AgricultureEtfAllModule(this), EtfRankAllModule(this), FunctionAllModule(this), AiAllModule(this),
            )
        )
    }

    /** 纠错词转为 SearchStock（同 parseCorrectData 的转换） */
    internal fun buildSearchStockFromCorrectBean(correctBean: SearchCorrectBean): SearchStock {
        // Builds a new Json per call. The Json object here only serializes beans to strings, which
        // are then parsed into the JSON types used by SearchStock; `ignoreUnknownKeys` affects
        // decoding only.
        val jsonFmt = Json { ignoreUnknownKeys = true }
        return SearchStock(correctBean.name, correctBean.code, correctBean.type).apply {
            status = correctBean.status
            // Each label is encoded on its own. If one label fails, the error is logged and only
            // that label is skipped; the rest are still added to `labels`.
            correctBean.labelList?.forEach { label ->
                try {
                    labels.put(JSONObject(jsonFmt.encodeToString(label)))
                } catch (e: Exception) {
                    KLog.e("Search.All", e.toString())
                }
            }
            // `reportInfo` is replaced only when the bean carries one; otherwise the SearchStock
            // keeps whatever value it was constructed with.
            correctBean.reportInfo?.let { reportInfo ->
                this.reportInfo = JSONObject(jsonFmt.encodeToString(reportInfo))
            }
            // `isAdded` is written in the `checkStockInGroup` callback, so the returned stock may
            // show its default added state until the callback runs. A missing `resultData` object
            // or code key yields false.
            val module = pager.acquireModule<TPStockModule>("KuiklyBridgeStockModule")
            module.checkStockInGroup(correctBean.code) { isInGroup ->
                this.isAdded = isInGroup.optJSONObject("resultData")?.optBoolean(correctBean.code) ?: false
            }
        }
    }

    /** 主题ETF分组的股票列表：取前 maxThemeEtfNum 个ETF，标签至多 kind.maxLabels 个，kind.clearRightValue 时不带持仓比例 */
    internal fun buildThemeStockList(section: SearchRelatedETFBean.ThemeEtfSection?, kind: EtfThemeKind): List<SearchStock> {
        // A null section or a null ETF list gives an empty result. Items are converted by
        // `parseRelatedEtfItem` with no related stock, so none of them gets a `reportInfo` from a
        // linked stock.
        return section?.etf.orEmpty().take(maxThemeEtfNum).map { etfBean ->
            parseRelatedEtfItem(null, etfBean).apply {
                // Trims labels to the first `kind.maxLabels` entries. For example, 4 labels with
                // `maxLabels` 2 become a new array holding indexes 0 and 1. A list already at or
                // below the limit is left unchanged.
                if (labels.length() > kind.maxLabels) {
                    val shownLabels = JSONArray()
                    for (i in 0 until kind.maxLabels) {
                        shownLabels.put(labels.opt(i))
                    }
                    labels = shownLabels
                }
                // When the theme kind asks for it, the hold percentage copied from the ETF bean is
                // blanked.
                if (kind.clearRightValue) {
                    holdPercent = ""
                }
            }
        }
    }

    /**
     * Section keys as they appear in the response `tabList` and in `groupList`. Keys outside this
     * set fall through to `moduleRegistry` in both `body()` and `processGroupData`. "edu" is
     * recognized but never added or rendered.
     */
    companion object {
        private const val STOCK_MODULE_NAME = "stock"
        private const val SECTOR_MODULE_NAME = "sector"
        private const val FUND_MODULE_NAME = "fund"
        private const val XUANGU_MODULE_NAME = "xuangu"
        private const val FUNCTION_MODULE_NAME = "function"
        private const val EDU_MODULE_NAME = "edu"
        private const val NEWS_MODULE_NAME = "news"
        private const val USER_MODULE_NAME = "user"
        private const val CORRECT_MODULE_NAME = "correct"
        private const val AI_MODULE_NAME = "ai"
        private const val RELATED_ETF_MODULE_NAME = "relatedETF"
        private const val ETF_RANK_MODULE_NAME = "rank"
    }

    override fun createEvent(): CSearchAllViewEvent {
        return CSearchAllViewEvent()
    }

    override fun createAttr(): CSearchAllViewAttr {
        return CSearchAllViewAttr()
    }

    /**
     * Logs each time the builder is created. The returned builder reads the observable fields
     * above, so its layout follows their values.
     */
    override fun body(): ViewBuilder {
        KLog.d("搜索Tab", "全部tab加载")
        return {
            // While a request is in flight (`requestLoading` is true), nothing inside is shown.
            vif({ !requestLoading }) {
                View {
                    attr {
                        flex(1.0f)
                    }
                    // The four branches are checked in order: result list, correction-only,
                    // AI-empty, empty tip. When all flags are false, for example before the first
                    // reply or when a reply had no data, the View stays blank.
                    if (stockSearNoTips) {
                        //有个股结果渲染
                        List {
                            attr {
                                // On a pad, which counts as split-screen, the list takes half the
                                // page width; elsewhere it takes the full width.
                                if (isSplitScreenModel) {
                                    width(pagerData.pageViewWidth / 2)
                                } else {
                                    width(pagerData.pageViewWidth)
                                }
                                flex(1.0f)
                                flexDirectionColumn()
                                // 仅有纠错推荐模块时使用透明背景
                                backgroundColor(
                                    if (groupList.size == 1 && groupList.firstOrNull() == CORRECT_MODULE_NAME) {
                                        0x00000000L
                                    } else {
                                        0xFFF7F7F7
                                    }
                                )
                            }
                            event {
                                // Only the latest scroll state is kept. It is reported later, when
                                // the tab disappears.
                                didScroll {
                                    listScrollParams = it
                                }
                            }
                            // Renders sections in `groupList` order. A key that appears twice in
                            // `groupList` is rendered twice, because this loop builds a view for
                            // each entry.
                            groupList.forEach { module ->
                                when (module) {
                                    FUNCTION_MODULE_NAME -> {
                                        View {
                                            Functions {
                                                attr {
                                                    funcList = this@CSearchAllView.funcList
                                                    isSplitScreen = isSplitScreenModel
                                                }
                                                event {
                                                    // The handler receives `originItemIndex`, while the
                                                    // click report looks up `itemIndex` in the current
                                                    // `funcList`.
                                                    click { funcBean, _, itemIndex, originItemIndex ->
                                                        KLog.d(
                                                            "搜索-功能组件",
                                                            "点击功能#${itemIndex}, funcId:${funcBean.id}"
                                                        )
                                                        this@CSearchAllView.event.funcClickHandler?.invoke(
                                                            funcBean,
                                                            originItemIndex
                                                        )
                                                        reportFuncClick(itemIndex)
                                                    }
                                                    // In split-screen, "more" only logs and does not
                                                    // switch tabs. The tracking event is sent in both
                                                    // modes, and the other modules' "more" handlers
                                                    // follow the same rule.
                                                    moreClick {
                                                        if (isSplitScreenModel) {
                                                            KLog.d("搜索-全部-功能模块区域", "分屏-更多不能跳转到功能列表-Tab")
                                                        } else {
                                                            this@CSearchAllView.event.moreFuncClickHandler?.invoke()
                                                        }
                                                        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                                            .trackCustomEvent("jichu.sousuoye.zonghe_function_more")
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    XUANGU_MODULE_NAME -> {
                                        // Rendering also requires a non-empty list, checked here
                                        // independently of how `groupList` was built.
                                        if (xuanguList.isNotEmpty()) {
                                            WholeXGModuleView {
                                                attr {
                                                    xuanguList = this@CSearchAllView.xuanguList
                                                    xuanGuHasNext = this@CSearchAllView.xuanGuHasNext
                                                    isSplitScreen = isSplitScreenModel
                                                    resultKey = preSearchKey
                                                }
                                                event {
                                                    click {
                                                        this@CSearchAllView.event.xuanguClickHandler?.invoke(
                                                            it.strategyId,
                                                            it.isFromTop,
                                                            it.originPosition
                                                        )
                                                    }
                                                    // In split-screen, a toast replaces the tab jump.
                                                    // The exposure report is then sent with the current
                                                    // `xuanGuHasNext` in both modes.
                                                    moreClick {
                                                        if (isSplitScreenModel) {
                                                            showToast("不能跳转到选股-Tab")
                                                        } else {
                                                            this@CSearchAllView.event.xuanguMoreClickHandler?.invoke()
                                                        }
                                                        updateXuanGuExpose(xuanGuHasNext)
                                                        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                                            .trackCustomEvent("jichu.sousuoye.xuangu_more")
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    AI_MODULE_NAME -> {
                                        // Repeats the admission rule from `processGroupData`. The
                                        // rule is checked again here because
                                        // `isShowAiSingleModule` can change after the group list
                                        // is built, through the dismiss and answer events below.
                                        if (isShowAiSingleModule && !groupList.contains(CORRECT_MODULE_NAME)) {
                                            AISearchModuleView {
                                                attr {
                                                    aiData = this@CSearchAllView.aiData
                                                    isSplitScreen = isSplitScreenModel
                                                }
                                                event {
                                                    questClick { queryInfo ->
                                                        this@CSearchAllView.event.questionClickHandler?.invoke(
                                                            queryInfo
                                                        )
                                                        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                                            .trackCustomEvent(
                                                                "jichu.sousuoye.aitiaozhuan",
                                                                hashMapOf("scene" to "searchSceneAll")
                                                            )
                                                    }
                                                    feedbackClick { isPositive, feedbackContent ->
                                                        aiAnswerClickFeedback(isPositive, feedbackContent)
                                                    }
                                                    // Dismissing clears the flag, so this branch renders
                                                    // nothing on the next pass. A later answer event
                                                    // sets it back to true.
                                                    dismiss { updateAiState(false) }
                                                    didDeleteHistory { reportDeleteHistory() }
                                                    deleteHistory { questionId, dialogFrom ->
                                                        deleteAiQuestionHistory(questionId, dialogFrom)
                                                    }
                                                    didAiAnswerEvent {
                                                        updateAiState(true)
                                                    }
                                                    // A sent question only hides the query entry. It
                                                    // does not change which module is shown here.
                                                    didQuestEvent {
                                                        updateAiQueryState()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    STOCK_MODULE_NAME -> {
                                        if (stockList.isNotEmpty()) {
                                            // The ref is stored so that `reportStockAddBtnBrow`
                                            // can ask this view which stock rows are visible.
                                            WholeStockModuleView {
                                                ref {
                                                    stockModuleRef = it
                                                }
                                                attr {
                                                    stockList = this@CSearchAllView.stockList
                                                    tabType = SearchTabEnum.Whole
                                                    sectionTitle = "个股"
                                                    totalCount = this@CSearchAllView.allStockNum
                                                    maxShowCount = this@CSearchAllView.maxStockNum
                                                    isSplitScreen = isSplitScreenModel
                                                    resultKey = preSearchKey
                                                }
                                                // 标记当前模块为展示位的第一个坑
                                                val needShowCategoryPrice =
                                                    groupList.indexOf(STOCK_MODULE_NAME) == 0
                                                if (needShowCategoryPrice && stockList.size == 1) {
                                                    attr {
                                                        firstStockAdded = stockList[0].isAdded
                                                    }
                                                }
                                                event {
                                                    // If stock is the first section, holds exactly one
                                                    // item, and that item's type is 7, the click goes to
                                                    // `marketClickHandler` with the page name and stock
                                                    // code. Every other click goes to
                                                    // `stockClickHandler`.
                                                    stockClick { stock ->
                                                        if (needShowCategoryPrice && stock.type == 7 && stockList.size == 1) {
                                                            this@CSearchAllView.event.marketClickHandler?.invoke(pager.pageName, stock.stockCode)
                                                        } else {
                                                            this@CSearchAllView.event.stockClickHandler?.invoke(
                                                                stock,
                                                                stock.originPosition,
                                                                stock.isFromTop
                                                            )
                                                        }
                                                    }
                                                    // A single top stock card routes the add button to
                                                    // `firstStockCardAddBtnClickEvent`, which takes no
                                                    // arguments.
                                                    addClick { stock, added ->
                                                        if (needShowCategoryPrice && stockList.size == 1) {
                                                            this@CSearchAllView.event.firstStockCardAddBtnClickEvent?.invoke()
                                                        } else {
                                                            // Stock codes with the "usa" prefix produce no
                                                            // `addClickHandler` call from this module.
                                                            if (!stock.stockCode.startsWith("usa")){
                                                                this@CSearchAllView.event.addClickHandler?.invoke(
                                                                    stock,
                                                                    added,
                                                                    stock.originPosition,
                                                                    stock.isFromTop
                                                                )
                                                            }

                                                        }
                                                    }
                                                    moreClick {
                                                        if (isSplitScreenModel) {
                                                            KLog.d("搜索-全部-个股模块区域", "分屏-更多不能跳转到个股-Tab")
                                                        } else {
                                                            this@CSearchAllView.event.toStockResultHandler?.invoke()
                                                        }
                                                        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                                            .trackCustomEvent("jichu.sousuoye.zonghe_stock_more")
                                                    }
                                                    // The retry only queries quotes again and logs the
                                                    // callback result. Nothing here writes that result
                                                    // back into `stockList`.
                                                    retryShowCurrentPriceClick {
                                                        reQueryStockMarketData(it)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Unlike the stock module, the sector module has no first-slot
                                    // handling, and its "more" handler passes the current
                                    // `preSearchKey`.
                                    SECTOR_MODULE_NAME -> {
                                        if (plateList.isNotEmpty()) {
                                            WholeStockModuleView {
                                                ref {
                                                    plateModuleRef = it
                                                }
                                                attr {
                                                    stockList = this@CSearchAllView.plateList
                                                    tabType = SearchTabEnum.Whole
                                                    sectionTitle = "板块"
                                                    totalCount = allPlateNum
                                                    maxShowCount = maxPlateNum
                                                    isSplitScreen = isSplitScreenModel
                                                    resultKey = preSearchKey
                                                }
                                                event {
                                                    stockClick { stock ->
                                                        this@CSearchAllView.event.stockClickHandler?.invoke(
                                                            stock,
                                                            stock.originPosition,
                                                            stock.isFromTop
                                                        )
                                                    }
                                                    addClick { stock, added ->
                                                        this@CSearchAllView.event.addClickHandler?.invoke(
                                                            stock,
                                                            added,
                                                            stock.originPosition,
                                                            stock.isFromTop
                                                        )
                                                    }
                                                    moreClick {
                                                        if (isSplitScreenModel) {
                                                            KLog.d("搜索-全部-板块模块区域", "分屏-更多不能跳转到板块-Tab")
                                                        } else {
                                                            this@CSearchAllView.event.toSecResultHandler?.invoke(
                                                                preSearchKey
                                                            )
                                                        }
                                                        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                                            .trackCustomEvent("jichu.sousuoye.zonghe_sector_more")
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The fund module is wired like the sector module, with its
                                    // own "more" target and report event.
                                    FUND_MODULE_NAME -> {
                                        if (fundList.isNotEmpty()) {
                                            WholeStockModuleView {
                                                ref {
                                                    fundModuleRef = it
                                                }
                                                attr {
                                                    stockList = this@CSearchAllView.fundList
                                                    tabType = SearchTabEnum.Whole
                                                    sectionTitle = "基金"
                                                    totalCount = allFundNum
                                                    maxShowCount = maxFundNum
                                                    isSplitScreen = isSplitScreenModel
                                                    resultKey = preSearchKey
                                                }
                                                event {
                                                    stockClick { fund ->
                                                        this@CSearchAllView.event.stockClickHandler?.invoke(
                                                            fund,
                                                            fund.originPosition,
                                                            fund.isFromTop
                                                        )
                                                    }
                                                    addClick { fund, added ->
                                                        this@CSearchAllView.event.addClickHandler?.invoke(
                                                            fund,
                                                            added,
                                                            fund.originPosition,
                                                            fund.isFromTop
                                                        )
                                                    }
                                                    moreClick {
                                                        if (isSplitScreenModel) {
                                                            KLog.d("搜索-全部-基金模块区域", "分屏-更多不能跳转到基金-Tab")
                                                        } else {
                                                            this@CSearchAllView.event.toFundResultHandler?.invoke()
                                                        }
                                                        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                                            .trackCustomEvent("jichu.sousuoye.zonghe_fund_more")
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // No display cap is passed to the news view. The list was
                                    // already truncated to `maxNewsNum` by `parseNewsData`.
                                    NEWS_MODULE_NAME -> {
                                        if (newsList.isNotEmpty()) {
                                            WholeNewsModuleView {
                                                attr {
                                                    newsList = this@CSearchAllView.newsList
                                                    newsHasNext = this@CSearchAllView.newsHasNext
                                                    totalCount = this@CSearchAllView.allNewsNum
                                                    isSplitScreen = isSplitScreenModel
                                                    resultKey = preSearchKey
                                                }
                                                event {
                                                    newsClick { newsId: String ->
                                                        this@CSearchAllView.event.newsClickHandler?.invoke(newsId)
                                                    }
                                                    moreClick {
                                                        if (isSplitScreenModel) {
                                                            showToast("不能跳转到新闻-Tab")
                                                        } else {
                                                            this@CSearchAllView.event.newsMoreClickHandler?.invoke()
                                                        }
                                                        updateNewsExpose(newsHasNext)
                                                        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                                            .trackCustomEvent("jichu.sousuoye.zonghe_news_more")
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    EDU_MODULE_NAME -> {
                                        // edu 模块不单独渲染
                                    }
                                    USER_MODULE_NAME -> {
                                        if (userList.isNotEmpty()) {
                                            // The user module passes no click handler here; only
                                            // "more" is forwarded.
                                            WholeUserModuleView {
                                                attr {
                                                    userList = this@CSearchAllView.userList
                                                    totalCount = this@CSearchAllView.allUserNum
                                                }
                                                event {
                                                    moreClick {
                                                        if (isSplitScreenModel) {
                                                            KLog.d("搜索-全部-用户模块区域", "分屏-更多不能跳转到用户-Tab")
                                                        } else {
                                                            this@CSearchAllView.event.toUserResultHandler?.invoke()
                                                        }
                                                        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                                            .trackCustomEvent("jichu.sousuoye.zonghe_user_more")
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    CORRECT_MODULE_NAME -> {
                                        // Inside this List branch `stockSearNoTips` is true, so
                                        // `isEmptySearch` is always false for this embedded
                                        // correction module.
                                        if (correctList.isNotEmpty()) {
                                            WholeCorrectStockModuleView {
                                                attr {
                                                    stockList = this@CSearchAllView.correctList
                                                    correctStockSug =
                                                        this@CSearchAllView.searchData?.correctStockSug
                                                            ?: ""
                                                    isEmptySearch = !stockSearNoTips
                                                }
                                                event {
                                                    // The click is forwarded only when the view reports
                                                    // `jump` as true.
                                                    stockClick { stock, jump ->
                                                        if (jump) {
                                                            this@CSearchAllView.event.stockClickHandler?.invoke(
                                                                stock,
                                                                stock.originPosition,
                                                                stock.isFromTop
                                                            )
                                                        }
                                                    }
                                                    addClick { stock, add ->
                                                        this@CSearchAllView.event.addClickHandler?.invoke(
                                                            stock,
                                                            add,
                                                            stock.originPosition,
                                                            stock.isFromTop
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    RELATED_ETF_MODULE_NAME -> {
                                        if (relatedEtfList.isNotEmpty()) {
                                            // Besides the ETF list, the related ETF module
                                            // receives the linked stock from `relatedEtfStock`.
                                            WholeStockModuleView {
                                                ref {
                                                    relatedEtfModuleRef = it
                                                }
                                                attr {
                                                    stockList = this@CSearchAllView.relatedEtfList
                                                    tabType = SearchTabEnum.Whole
                                                    sectionTitle = "相关ETF"
                                                    totalCount = allRelatedEtfNum
                                                    maxShowCount = maxRelatedEtfNum
                                                    this.isSplitScreen = isSplitScreenModel
                                                    this.resultKey = preSearchKey
                                                    relatedStock = this@CSearchAllView.relatedEtfStock
                                                }
                                                event {
                                                    stockClick { stock ->
                                                        this@CSearchAllView.event.stockClickHandler?.invoke(
                                                            stock,
                                                            stock.originPosition,
                                                            stock.isFromTop
                                                        )
                                                    }
                                                    addClick { stock, added ->
                                                        this@CSearchAllView.event.addClickHandler?.invoke(
                                                            stock,
                                                            added,
                                                            stock.originPosition,
                                                            stock.isFromTop
                                                        )
                                                    }
                                                    moreClick {
                                                        if (isSplitScreenModel) {
                                                            KLog.d("搜索-全部-相关ETF模块区域", "分屏-更多不能跳转到相关ETF-Tab")
                                                        } else {
                                                            this@CSearchAllView.event.toEtfResultHandler?.invoke()
                                                        }
                                                        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                                            .trackCustomEvent("jichu.sousuoye.zonghe_xiangguanetf_more")
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Because both `totalCount` and `maxShowCount` equal the list
                                    // size, the rank module shows every item.
                                    ETF_RANK_MODULE_NAME -> {
                                        if (etfRankList.isNotEmpty()) {
                                            WholeStockModuleView {
                                                ref {
                                                    etfRankListModuleRef = it
                                                }
                                                attr {
                                                    stockList = this@CSearchAllView.etfRankList
                                                    tabType = SearchTabEnum.Whole
                                                    sectionTitle = "ETF排行"
                                                    showETFRankStyle = true
                                                    totalCount = etfRankList.size
                                                    maxShowCount = etfRankList.size
                                                    hideTopMargin = true
                                                    this.isSplitScreen = isSplitScreenModel
                                                    this.resultKey = preSearchKey
                                                }
                                                event {
                                                    stockClick { stock ->
                                                        this@CSearchAllView.event.stockClickHandler?.invoke(
                                                            stock,
                                                            stock.originPosition,
                                                            stock.isFromTop
                                                        )
                                                    }
                                                    addClick { stock, added ->
                                                        this@CSearchAllView.event.addClickHandler?.invoke(
                                                            stock,
                                                            added,
                                                            stock.originPosition,
                                                            stock.isFromTop
                                                        )
                                                    }
                                                    moreClick {
                                                        if (isSplitScreenModel) {
                                                            KLog.d("搜索-全部-ETF排行模块区域", "分屏-更多不能跳转到ETF排行-Tab")
                                                        } else {
                                                            this@CSearchAllView.event.toEtfRankResultHandler?.invoke()
                                                        }
                                                        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                                            .trackCustomEvent("jichu.sousuoye.zonghe_etfpaixing_more")
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    else -> {
                                        // 主题ETF等分组：由分组注册器的模块渲染
                                        moduleRegistry.module(module)?.render(this, groupList.indexOf(module))
                                    }
                                }
                            }
                        }
                    } else if (showNoSearchStockCorrectLayout) {
                        // 仅有纠错推荐模块
                        WholeCorrectStockModuleView {
                            // This branch runs only when `stockSearNoTips` is false, so
                            // `isEmptySearch` is true here. Its width follows the same
                            // split-screen rule as the list.
                            attr {
                                stockList = this@CSearchAllView.correctList
                                correctStockSug = this@CSearchAllView.searchData?.correctStockSug ?: ""
                                isEmptySearch = !this@CSearchAllView.stockSearNoTips
                                if (isSplitScreenModel) {
                                    width(pagerData.pageViewWidth / 2)
                                } else {
                                    width(pagerData.pageViewWidth)
                                }
                            }
                            event {
                                stockClick { stock, jump ->
                                    if (jump) {
                                        this@CSearchAllView.event.stockClickHandler?.invoke(
                                            stock,
                                            stock.originPosition,
                                            stock.isFromTop
                                        )
                                    }
                                }
                                addClick { stock, add ->
                                    this@CSearchAllView.event.addClickHandler?.invoke(stock, add, stock.originPosition, stock.isFromTop)
                                }
                            }
                        }
                    } else if (isEmptySearchHitAi) {
                        // 无结果且命中 AI（pos 为 tabList）
                        EmptyAISearchView {
                            // Outside split-screen, the AI empty view also flexes to fill the
                            // remaining height.
                            attr {
                                if (isSplitScreenModel) {
                                    width(pagerData.pageViewWidth / 2)
                                } else {
                                    width(pagerData.pageViewWidth)
                                    flex(1.0f)
                                }
                                aiData = this@CSearchAllView.aiData
                            }
                            event {
                                questionClick {
                                    // The question click is tracked before being forwarded, using
                                    // the same event and scene as the in-list AI module.
                                    pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                        .trackCustomEvent(
                                            "jichu.sousuoye.aitiaozhuan", hashMapOf("scene" to "searchSceneAll")
                                        )
                                    this@CSearchAllView.event.questionClickHandler?.invoke(it)
                                }
                            }
                        }
                    } else if (hasData) {
                        //无结果
                        EmptySearchContentTipView {
                            // The tip shows the searched key and is told it sits on the All tab.
                            attr {
                                if (isSplitScreenModel) {
                                    width(pagerData.pageViewWidth / 2)
                                } else {
                                    width(pagerData.pageViewWidth)
                                }
                                flex(1.0f)
                                emptySearchTip = this@CSearchAllView.preSearchKey
                                isUnsupportedExist = this@CSearchAllView.isUnsupportedExist
                                isAllTab = true
                                notRefresh = true
                            }
                            event {
                                // The report action is forwarded to the parent handler; nothing
                                // else happens here.
                                juBao {
                                    this@CSearchAllView.event.toJuBaoHandler?.invoke()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // 分屏模式（仅平板）下每个布局占半屏宽
    private val isSplitScreenModel: Boolean
        get() = Env.isPad

    /**
     * The pager must be a BasePager for this cast to succeed.
     */
    private fun showToast(content: String) {
        (pager as BasePager).showToast(content)
    }

    /**
     * 功能模块点击上报
     */
    private fun reportFuncClick(itemIndex: Int) {
        // An index outside `funcList` sends no report at all.
        val funcBean = funcList.getOrNull(itemIndex) ?: return
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            "jichu.sousuoye.zonghe_function_click",
            hashMapOf(
                "func_type" to funcBean.functionName,
                "search_key" to preSearchKey
            )
        )
    }

    /**
     * 选股模块「更多」曝光上报
     */
    private fun updateXuanGuExpose(hasNext: Int) {
        // `hasNext` is sent as text, for example 1 becomes "1".
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent("jichu.sousuoye.xuangu_expose", hashMapOf("hasNext" to hasNext.toString()))
    }

    /**
     * 资讯模块「更多」曝光上报
     */
    private fun updateNewsExpose(hasNext: Int) {
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent("jichu.sousuoye.zonghe_news_expose", hashMapOf("hasNext" to hasNext.toString()))
    }

    /**
     * AI 回答的有用/无用反馈上报
     */
    private fun aiAnswerClickFeedback(isPositive: Boolean, feedbackContent: String) {
        // The feedback value is "1" for positive and "0" otherwise, sent together with the current
        // key and the feedback text.
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            "jichu.sousuoye.ai_feedback",
            hashMapOf(
                "scene" to "searchSceneAll",
                "searchText" to preSearchKey,
                "feedback" to if (isPositive) "1" else "0",
                "content" to feedbackContent
            )
        )
    }

    /**
     * AI 模块显示与否：关闭时隐藏，AI 回答后显示
     */
    private fun updateAiState(show: Boolean) {
        isShowAiSingleModule = show
    }

    /**
     * 已发出 AI 问句，不再显示问句入口
     */
    private fun updateAiQueryState() {
        isShowAiQuery = false
    }

    private fun reportDeleteHistory() {
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent("jichu.sousuoye.ai_history_delete", hashMapOf("scene" to "searchSceneAll"))
    }

    /**
     * AI 问句历史不在本页保存，这里只记下删除请求
     */
    private fun deleteAiQuestionHistory(questionId: String, dialogFrom: String) {
        // Nothing is removed here; the call only writes a log line.
        KLog.d("Search.All", "删除AI问句历史 questionId:$questionId, dialogFrom:$dialogFrom")
    }

    /**
     * 重新查询个股行情
     */
    private fun reQueryStockMarketData(stock: SearchStock) {
        // The quote callback is only logged. No stock field is updated from it here.
        pager.acquireModule<TPStockModule>("KuiklyBridgeStockModule").queryStockData(listOf(stock.stockCode)) {
            KLog.d("Search.All", "行情重查 ${stock.stockCode}: $it")
        }
    }

    /**
     * Builds three parallel comma-joined lists in input order. For example, (0, A added) and (2, B
     * not added) give stocklist "A,B", positionlist "0,2" and hasaddlist "1,0". Positions come
     * from each pair's first value.
     */
    private fun reportModuleAddBtnBrow(stockInfoList: Array<Pair<Int, SearchStock>>) {
        val stockCodeList = arrayListOf<String>()
        val positionList = arrayListOf<String>()
        val hasAddList = arrayListOf<String>()
        for (stockInfo in stockInfoList) {
            val stock = stockInfo.second
            stockCodeList.add(stock.stockCode)
            positionList.add(stockInfo.first.toString())
            hasAddList.add(if (stock.isAdded) "1" else "0")
        }
        acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            "jichu.sousuoye.stock_add_btn_brow",
            hashMapOf(
                "fchannel_id_fm_i" to "IOi00p000l076",
                "stocklist" to stockCodeList.joinToString(","),
                "positionlist" to positionList.joinToString(","),
                "hasaddlist" to hasAddList.joinToString(","),
            )
        )
    }

    /**
     * 埋点上报个股「添加」按钮浏览
     */
    internal fun reportStockAddBtnBrow(scrollParams: ScrollParams?) {
        // A null scroll state, as in the report right after a search, means an offset of 0, so
        // only rows near the top count as visible.
        val offsetY = scrollParams?.offsetY ?: 0f
        // The visible height comes from the scroll state, then from the search page's list frame
        // height, then from the pager's page height.
        val pageListHeight = scrollParams?.viewHeight ?: (attr.searchPage?.pageListRef?.view?.frame?.height ?: pagerData.pageViewHeight)
        // 个股
        stockModuleRef?.view?.let { view ->
            view.visibleStocks(offsetY, pageListHeight, view.frame)
                .takeIf { it.isNotEmpty() }?.let {
                    reportModuleAddBtnBrow(it)
                }
        }
        // 板块
        plateModuleRef?.view?.let { view ->
            view.visibleStocks(offsetY, pageListHeight, view.frame)
                .takeIf { it.isNotEmpty() }?.let {
                    reportModuleAddBtnBrow(it)
                }
        }
        // 基金
        fundModuleRef?.view?.let { view ->
            view.visibleStocks(offsetY, pageListHeight, view.frame)
                .takeIf { it.isNotEmpty() }?.let {
                    reportModuleAddBtnBrow(it)
                }
        }
        // 相关ETF
        relatedEtfModuleRef?.view?.let { view ->
            view.visibleStocks(offsetY, pageListHeight, view.frame)
                .takeIf { it.isNotEmpty() }?.let {
                    reportModuleAddBtnBrow(it)
                }
        }
        // ETF排行
        etfRankListModuleRef?.view?.let { view ->
            view.visibleStocks(offsetY, pageListHeight, view.frame)
                .takeIf { it.isNotEmpty() }?.let {
                    reportModuleAddBtnBrow(it)
                }
        }
    }

    /**
     * 「全部」 tab 搜索请求
     */
    override fun searchOnLineWithKey(key: String?) {
        // Null or empty keys and a repeat of the previous key return early, so a repeat does not
        // refresh results unless the previous request for that key failed.
        if (key.isNullOrEmpty()) {
            return
        }
        if (key == preSearchKey && !preSearchFailed) {
            return
        }
        // Raising `requestLoading` blanks the tab content until the callback lowers it again.
        requestLoading = true
        // `preSearchKey` is set before the request so that the callback can recognize replies for
        // keys that have since been replaced.
        preSearchKey = key
        preSearchFailed = false
        // showNoOpModule show32 isUser showFund isTokenCodeMore 均为 true
        SearchRequestHelper.search(
            pager, key, SearchTypeKind.ALL.type,
            true,
            true, true, true, true
        ) { resp, isSuc, _, _ ->
            if (key != preSearchKey) {
                return@search
            }
            // On failure nothing is cleared: the previous lists, `groupList` and flags stay as
            // they were.
            if (isSuc) {
                val searchBean = resp as? SearchDataResp
                // `searchData` is replaced even when the reply is not a SearchDataResp, in which
                // case it becomes null and no parsing runs.
                this.searchData = searchBean?.data
                // The order matters: every section is parsed before `processGroupData` reads the
                // lists and registry visibility, and the ETF browse report and flags come after
                // the groups are settled.
                searchBean?.data?.let {
                    parseStockData(it)
                    parsePlateData(it)
                    parseFundData(it)
                    parseRelatedEtfData(it)
                    parseETFRankListData(it)
                    parseNewsData(it)
                    parseUserData(it)
                    parseCorrectData(it)
                    parseAiData(it)
                    parseXuanGuData(it)
                    parseFunctionData(it)
                    // Each theme ETF kind's module parses its own section of the same data, looked
                    // up by that kind's `tabKey`.
                    EtfThemeKind.entries.forEach { kind -> moduleRegistry.module(kind.tabKey)?.parse(it) }
                    processGroupData(it)
                    SearchAllReporter(this).reportEtfBrow()
                    // Worked cases: `groupList` ["correct"] gives `hasData` true,
                    // `stockSearNoTips` false and the correction-only flag true.
                    // ["stock","correct"] gives `stockSearNoTips` true. An empty list makes all
                    // three false.
                    this.hasData = groupList.isNotEmpty()
                    this.stockSearNoTips = groupList.size > 1 || (groupList.size == 1 && groupList[0] != CORRECT_MODULE_NAME)
                    this.showNoSearchStockCorrectLayout = groupList.size == 1 && groupList[0] == CORRECT_MODULE_NAME
                    // Depends only on the AI section, not on `groupList`, but `body()` shows it
                    // only after the first two layouts are ruled out.
                    this.isEmptySearchHitAi = this.aiData?.hit == true && this.aiData?.pos == "tabList"
                    this.isUnsupportedExist = it.isUnsupportedExist
                    // The parent receives the new layout flags, the correction list and the AI
                    // data after every successful parse for the current key.
                    event.postDataUpdateHandler?.invoke(
                        stockSearNoTips,
                        showNoSearchStockCorrectLayout,
                        correctList,
                        isUnsupportedExist,
                        isEmptySearchHitAi,
                        aiData
                    )
                }
                // Runs even when the reply carried no data; `reportEmptyResult` then checks the
                // lists left from earlier parses against the current key.
                reportEmptyResult(searchBean?.data, key)
                // The first exposure report after a search uses no scroll state, so it counts rows
                // from the top of the list.
                reportStockAddBtnBrow(null)
            }
            // Recording failure lets `searchOnLineWithKey` resend the same key instead of
            // returning early.
            preSearchFailed = !isSuc
            requestLoading = false
        }
    }

    /**
     * Exposure is reported on disappear only if the list was scrolled at least once, because
     * `listScrollParams` is null before that.
     */
    override fun viewDidDisAppear(selectedTab: SearchTabEnum) {
        super.viewDidDisAppear(selectedTab)
        listScrollParams?.let {
            reportStockAddBtnBrow(it)
        }
    }

    /**
     * Worked example: 8 raw items with `indexShowNum` 0 give a cap of 5 and `allStockNum` 8. Only
     * the first 5 are converted, and conversions that return null are dropped, so the list can
     * hold fewer than the cap.
     */
    private fun parseStockData(searchData: SearchDataBean) {
        val stockList = mutableListOf<SearchStock>()
        searchData.stock?.let { oldStockList ->
            allStockNum = oldStockList.size
            if (oldStockList.isNotEmpty()) {
                // The cap is changed only for a non-empty stock array; an empty or absent array
                // keeps the previous cap.
                maxStockNum = if (searchData.indexShowNum > 0) {
                    searchData.indexShowNum
                } else {
                    5
                }
                for (index in 0 until min(maxStockNum, allStockNum)) {
                    val stockObj = oldStockList[index].searchStockFromStringList(pager)
                    stockObj?.let { stockList.add(it) }
                }
            }
        } ?: run { allStockNum = 0 }
        // The list is cleared and refilled in place rather than replaced. The same pattern is used
        // by the other parse methods.
        this.stockList.clear()
        this.stockList.addAll(stockList)
    }

    /**
     * Same steps as `parseStockData`, but with a fixed cap of 3; a null sector field sets the
     * total to 0 and empties the list.
     */
    private fun parsePlateData(searchData: SearchDataBean) {
        val stockList = mutableListOf<SearchStock>()
        searchData.sector?.let { oldStockList ->
            allPlateNum = oldStockList.size
            if (oldStockList.isNotEmpty()) {
                maxPlateNum = 3
                for (index in 0 until min(maxPlateNum, allPlateNum)) {
                    val stock = oldStockList[index].searchStockFromStringList(pager)
                    stock?.let { stockList.add(it) }
                }
            }
        } ?: run { allPlateNum = 0 }
        this.plateList.clear()
        this.plateList.addAll(stockList)
    }

    /**
     * Same steps as `parsePlateData`, with a fixed cap of 2.
     */
    private fun parseFundData(searchData: SearchDataBean) {
        val stockList = mutableListOf<SearchStock>()
        searchData.fund?.let { oldStockList ->
            allFundNum = oldStockList.size
            if (oldStockList.isNotEmpty()) {
                maxFundNum = 2
                for (index in 0 until min(maxFundNum, allFundNum)) {
                    val stock = oldStockList[index].searchStockFromStringList(pager)
                    stock?.let { stockList.add(it) }
                }
            }
        } ?: run { allFundNum = 0 }
        this.fundList.clear()
        this.fundList.addAll(stockList)
    }

    /**
     * 解析相关ETF列表及其关联个股
     */
    private fun parseRelatedEtfData(searchData: SearchDataBean) {
        // Each kept ETF is merged with `relatedETF.stock`, so every ETF in this list carries the
        // linked stock's `reportInfo`. For example, 5 ETFs give `allRelatedEtfNum` 5 and 3
        // entries.
        val stockList = mutableListOf<SearchStock>()
        searchData.relatedETF?.etf?.let { oldStockList ->
            allRelatedEtfNum = oldStockList.size
            if (oldStockList.isNotEmpty()) {
                maxRelatedEtfNum = 3
                for (index in 0 until min(maxRelatedEtfNum, allRelatedEtfNum)) {
                    val stock = parseRelatedEtfItem(searchData.relatedETF?.stock, oldStockList[index])
                    stockList.add(stock)
                }
            }
        } ?: run { allRelatedEtfNum = 0 }
        this.relatedEtfList.clear()
        this.relatedEtfList.addAll(stockList)

        // 解析相关ETF关联的个股
        searchData.relatedETF?.stock?.let {
            // The linked stock is converted on its own and stored for the module header and the
            // report's relatestock field.
            relatedEtfStock = parseRelatedEtfStock(it)
        } ?: apply {
            relatedEtfStock = null
        }

    }

    /** 相关ETF关联的个股，转换同 buildSearchStockFromCorrectBean */
    internal fun parseRelatedEtfStock(stock: SearchCorrectBean): SearchStock = buildSearchStockFromCorrectBean(stock)

    /**
     * 将ETFBean与关联个股的上报信息合并为SearchStock
     */
    internal fun parseRelatedEtfItem(stock: SearchCorrectBean?, etfBean: SearchRelatedETFBean.ETFBean): SearchStock {
        // The steps match `buildSearchStockFromCorrectBean`, except that `reportInfo` comes only
        // from the optional linked stock, never from the ETF bean, and the ETF's hold percentage
        // and price ratio are copied.
        val jsonFmt = Json { ignoreUnknownKeys = true }
        return SearchStock(etfBean.name, etfBean.code, etfBean.stockType).apply {
            this.status = etfBean.status
            // 处理labelList埋点转换
            etfBean.labelList?.forEach { label ->
                try {
                    labels.put(JSONObject(jsonFmt.encodeToString(label)))
                } catch (e: Exception) {
                    KLog.e("Search.All", e.toString())
                }
            }

            // 处理reportInfo埋点转换
            stock?.reportInfo?.let {
                reportInfo = JSONObject(jsonFmt.encodeToString(it))
            }

            // ETF特有字段转换
            this.holdPercent = etfBean.holdPercent
            this.priceRatio = etfBean.priceRatio

            // 检查股票是否在自选分组中
            val module = pager.acquireModule<TPStockModule>("KuiklyBridgeStockModule")
            // As with correction entries, `isAdded` is written in the callback; a missing
            // `resultData` object or code key yields false.
            module.checkStockInGroup(etfBean.code) { isInGroup ->
                this.isAdded = isInGroup.optJSONObject("resultData")?.optBoolean(etfBean.code) ?: false
            }
        }
    }

    /**
     * 解析ETF实时排行数据（SearchDataBean.rank.rankList）
     */
    private fun parseETFRankListData(searchData: SearchDataBean) {
        // Every rank item is converted with no linked stock and no cap. A null `rank` or
        // `rankList` leaves the list empty after the clear below.
        val currentEtfRankList = mutableListOf<SearchStock>()

        searchData.rank?.rankList?.let { rankList ->
            if (rankList.isNotEmpty()) {
                for (index in rankList.indices) {
                    val stock = parseRelatedEtfItem(null, rankList[index])
                    currentEtfRankList.add(stock)
                }
            }
        }

        this.etfRankList.clear()
        this.etfRankList.addAll(currentEtfRankList)
    }

    /**
     * `newsHasNext` is set first because it decides the cap. For example, 5 items with `hasNext` 1
     * show 3, while 5 items with `hasNext` 0 show all 5; `allNewsNum` is 5 in both cases.
     */
    private fun parseNewsData(searchData: SearchDataBean) {
        // 更新信息流接口是否有下一页
        newsHasNext = searchData.news?.hasNext ?: 0
        val currentNewsList = mutableListOf<SearchNewsBean.NewsItemData>()
        searchData.news?.newsList?.let { oldNewsList ->
            allNewsNum = oldNewsList.size
            if (oldNewsList.isNotEmpty()) {
                maxNewsNum = if (newsHasNext == 1) {
                    3
                } else {
                    allNewsNum
                }
                for (index in 0 until min(maxNewsNum, allNewsNum)) {
                    currentNewsList.add(oldNewsList[index])
                }
            }
        } ?: run { allNewsNum = 0 }
        this.newsList.clear()
        this.newsList.addAll(currentNewsList)
    }

    /**
     * Users are kept as returned, up to a fixed cap of 3, without conversion.
     */
    private fun parseUserData(searchData: SearchDataBean) {
        val currentUserList = mutableListOf<SearchUserBean>()
        searchData.user?.let { oldUserList ->
            allUserNum = oldUserList.size
            if (oldUserList.isNotEmpty()) {
                maxUserNum = 3
                for (index in 0 until min(maxUserNum, allUserNum)) {
                    currentUserList.add(oldUserList[index])
                }
            }
        } ?: run { allUserNum = 0 }
        this.userList.clear()
        this.userList.addAll(currentUserList)
    }

    /**
     * 解析纠错模块数据，将SearchCorrectBean转换为SearchStock
     */
    private fun parseCorrectData(searchData: SearchDataBean) {
        // Every correction entry is converted, with no cap, using the same steps as
        // `buildSearchStockFromCorrectBean`.
        val jsonFmt = Json { ignoreUnknownKeys = true }
        // The correction list is cleared first, so a null correct field leaves it empty.
        correctList.clear()
        searchData.correct?.let { oldStockList ->
            // 遍历correct数据并转换为SearchStock
            oldStockList.forEach { correctBean ->
                val stock = SearchStock(
                    correctBean.name,
                    correctBean.code,
                    correctBean.type
                ).apply {
                    status = correctBean.status
                    // 处理labelList埋点转换
                    correctBean.labelList?.forEach { label ->
                        try {
                            labels.put(JSONObject(jsonFmt.encodeToString(label)))
                        } catch (e: Exception) {
                            KLog.e("Search.All", e.toString())
                        }
                    }
                    // 处理reportInfo埋点转换
                    correctBean.reportInfo?.let { reportInfo ->
                        this.reportInfo = JSONObject(jsonFmt.encodeToString(reportInfo))
                    }
                    
                    // 检查股票是否在自选分组中
                    val module = pager.acquireModule<TPStockModule>("KuiklyBridgeStockModule")
                    // `isAdded` for each correction entry is filled in later by this callback; the
                    // entry is added to the list before that.
                    module.checkStockInGroup(correctBean.code) { isInGroup ->
                        this.isAdded = isInGroup.optJSONObject("resultData")?.optBoolean(correctBean.code) ?: false
                    }
                }
                
                // 添加到correctList
                correctList.add(stock)
            }
        }
    }

    /**
     * For a hit, pos "stock", "keyword" and "sector" each turn on its own flag, and any other pos,
     * "tabList" included, turns on the single-module flag. A miss or an absent AI section turns
     * all four off.
     */
    private fun parseAiData(searchData: SearchDataBean) {
        // 命中 AI 时根据 pos 决定 AI 模块的展示样式，未命中时全部关闭
        searchData.ai?.takeIf { it.hit }?.let {
            when (it.pos) {
                "stock" -> {
                    isShowAiStock = true
                    isShowAiQuery = false
                    isShowAiPlate = false
                    isShowAiSingleModule = false
                }

                "keyword" -> {
                    isShowAiQuery = true
                    isShowAiStock = false
                    isShowAiPlate = false
                    isShowAiSingleModule = false
                }

                "sector" -> {
                    isShowAiQuery = false
                    isShowAiStock = false
                    isShowAiPlate = true
                    isShowAiSingleModule = false
                }

                else -> {
                    isShowAiQuery = false
                    isShowAiStock = false
                    isShowAiPlate = false
                    isShowAiSingleModule = true
                }
            }
        } ?: apply {
            isShowAiQuery = false
            isShowAiStock = false
            isShowAiPlate = false
            isShowAiSingleModule = false
        }
        // The AI data is stored whether or not it hit, so later checks of `aiData.hit` see the raw
        // value.
        this.aiData = searchData.ai
    }

    /**
     * The list is cleared first, so a null section or an empty strategy list leaves it empty.
     * `hasNext` falls back to 0.
     */
    private fun parseXuanGuData(searchData: SearchDataBean?) {
        this.xuanguList.clear()

        // 添加xuangu策略数据
        searchData?.xuangu?.strategyList?.let { xuangu ->
            if (xuangu.isNotEmpty()) {
                this.xuanguList.addAll(xuangu)
            }
        }
        xuanGuHasNext = searchData?.xuangu?.hasNext ?: 0
    }

    /**
     * 解析功能模块信息
     */
    private fun parseFunctionData(searchData: SearchDataBean?) {
        // Only functions for which `SearchFuncUtils.isFuncInWhiteListForOhos` returns true are
        // kept. An absent or empty list leaves `funcList` empty after the clear.
        this.funcList.clear()

        searchData?.function?.takeIf { it.isNotEmpty() }?.let { functionList ->
            // 过滤白名单中的功能项
            this.funcList.addAll(functionList.filter { SearchFuncUtils.isFuncInWhiteListForOhos(
                pager,
                it
            ) })
        }

    }

    /**
     * Copies the response `tabList` so that the fallback order below can be appended without
     * touching the response.
     */
    private fun processGroupData(searchData: SearchDataBean) {
        this.groupList.clear()
        val realTabs = mutableListOf<String>()
        searchData.tabList?.let {
            realTabs.addAll(it)
        }
        // Only an absent or empty `tabList` falls back to this fixed order; a non-empty `tabList`
        // is used exactly as sent.
        realTabs.takeIf { it.isEmpty() }
            ?.apply {
                add(FUNCTION_MODULE_NAME)
                add(ETF_RANK_MODULE_NAME)
                add(STOCK_MODULE_NAME)
                add(SECTOR_MODULE_NAME)
                add(CORRECT_MODULE_NAME)
                add(AI_MODULE_NAME)
                add(RELATED_ETF_MODULE_NAME)
                add(NEWS_MODULE_NAME)
                add(XUANGU_MODULE_NAME)
                add(EDU_MODULE_NAME)
                add(FUND_MODULE_NAME)
                add(USER_MODULE_NAME)
            }
        // Each key is admitted only when its section has data. A key repeated in `tabList` is
        // admitted each time it appears.
        realTabs.forEach {
            when (it) {
                // 相关ETF
                RELATED_ETF_MODULE_NAME -> {
                    if (relatedEtfList.isNotEmpty()) {
                        groupList.add(RELATED_ETF_MODULE_NAME)
                    }
                }
                // ETF实时排名
                ETF_RANK_MODULE_NAME -> {
                    if (etfRankList.isNotEmpty()) {
                        groupList.add(ETF_RANK_MODULE_NAME)
                    }
                }
                STOCK_MODULE_NAME -> { // 个股
                    if (stockList.isNotEmpty()) {
                        groupList.add(STOCK_MODULE_NAME)
                    }
                }

                SECTOR_MODULE_NAME -> { // 板块
                    if (plateList.isNotEmpty()) {
                        groupList.add(SECTOR_MODULE_NAME)
                    }
                }

                FUND_MODULE_NAME -> { // 基金
                    if (fundList.isNotEmpty()) {
                        groupList.add(FUND_MODULE_NAME)
                    }
                }

                XUANGU_MODULE_NAME -> { // 选股
                    if (xuanguList.isNotEmpty()) {
                        groupList.add(XUANGU_MODULE_NAME)
                    }
                }

                FUNCTION_MODULE_NAME -> { // 功能
                    if (funcList.isNotEmpty()) {
                        groupList.add(FUNCTION_MODULE_NAME)
                    }
                }

                EDU_MODULE_NAME -> { // 教育模块不加入分组
                }

                USER_MODULE_NAME -> { // 用户
                    if (userList.isNotEmpty()) {
                        groupList.add(USER_MODULE_NAME)
                    }
                }

                CORRECT_MODULE_NAME -> { // 智能纠错
                    if (correctList.isNotEmpty()) {
                        groupList.add(CORRECT_MODULE_NAME)
                    }
                }

                AI_MODULE_NAME -> { // ai模块
                    // "ai" is blocked only if "correct" was already admitted, so the order
                    // matters. In the fallback order "correct" comes first, so a non-empty
                    // correction list always hides the AI module.
                    if (isShowAiSingleModule && !groupList.contains(CORRECT_MODULE_NAME)) {
                        groupList.add(AI_MODULE_NAME)
                    }
                }

                NEWS_MODULE_NAME -> { // 资讯
                    if (newsList.isNotEmpty()) {
                        groupList.add(NEWS_MODULE_NAME)
                    }
                }

                else -> { // 主题ETF等分组模块
                    // Keys without a branch here, such as the theme ETF groups, are admitted when
                    // their registry module reports that it should show; unknown keys with no
                    // module are dropped.
                    if (moduleRegistry.module(it)?.shouldShow() == true) {
                        groupList.add(it)
                    }
                }
            }
        }
        // The function-show event is sent whenever `funcList` has items, even if "function" was
        // not in `tabList`.
        if (funcList.size > 0) {
            pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                .trackCustomEvent("jichu.sousuoye.zonghe_function_show")
        }
        // 只剩 AI 模块时按无数据处理
        if (groupList.size == 1 && groupList[0] == AI_MODULE_NAME) {
            groupList.clear()
        }
    }

    private fun reportEmptyResult(searchBean: SearchDataBean?, resultKey: String) {
        // The report is sent only when every result list and the correction list are empty and the
        // key is still current. AI and theme ETF data do not count as results here.
        if (!isResultEmpty() || !isCorrectEmpty() || resultKey != preSearchKey) {
           return
        }
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            "jichu.sousuoye.result_empty_all", hashMapOf(
            "scene" to "searchSceneAll",
            "input_confirmed" to "1",
            "searchText" to preSearchKey,
            "module" to if (searchBean?.ai?.hit == true) "searchModuleAllAi" else ""
        ))
    }

    /**
     * The check covers the plain result lists only. The correction list, AI data and theme ETF
     * lists are not part of it.
     */
    private fun isResultEmpty(): Boolean {
        return stockList.isEmpty()
                && fundList.isEmpty()
                && plateList.isEmpty()
                && xuanguList.isEmpty()
                && newsList.isEmpty()
                && userList.isEmpty()
                && funcList.isEmpty()
                && relatedEtfList.isEmpty()
                && etfRankList.isEmpty()
    }

    private fun isCorrectEmpty(): Boolean {
        return correctList.isEmpty()
    }

    override fun reportContentResult() {
        // Any result sends the "searchSceneAll" scene. With no results but some correction
        // entries, the "searchSceneGuess" scene is sent instead. With neither, nothing is sent.
        if (!isResultEmpty()) {
            // 埋点
            pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                "jichu.sousuoye.result", hashMapOf<String, Any?>(
                    "searchText" to preSearchKey,
                    "input_confirmed" to "1",
                    "scene" to "searchSceneAll"
                ).apply {
                    // The AI question type is added only when the last reply's AI section hit.
                    if (searchData?.ai?.hit == true) {
                        put("questiontype", searchData?.ai?.from ?: "")
                    }
                    put("content", generateContentForSearchResultReport())
                })
        } else if(!isCorrectEmpty()){
            // 智能纠错
            pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                "jichu.sousuoye.result", hashMapOf<String, Any?>(
                    "searchText" to preSearchKey,
                    "input_confirmed" to "1",
                    "scene" to "searchSceneGuess"
                ).apply {
                    if (searchData?.ai?.hit == true) {
                        put("questiontype", searchData?.ai?.from ?: "")
                    }
                    put("content", generateContentForSearchResultReport())
                })
        }
    }

    /**
     * 构建搜索结果埋点的content字段
     */
    private fun generateContentForSearchResultReport(): JSONArray {
        // Each fixed module adds one object even when its list is empty, with "" as the
        // `contentId` placeholder. For example, stock codes A and B give a two-item `contentId`,
        // and no stocks give "".
        val content = JSONArray()
        val stockModule = JSONObject().apply {
            put("module", "searchModuleAllStock")
            put("contentId",
                stockList.map { it.stockCode }.ifEmpty { "" }
            )
            // Empty source strings are filtered out before the check for an empty list, so stocks
            // with no sources report "".
            put(
                "searchSource",
                stockList.map { it.source }.filter { it.isNotEmpty() }.ifEmpty { "" }
            )
            // `hasaddlist` and `match_field` are added only for a non-empty list; `hasaddlist`
            // maps added to 1 and not added to 0.
            if (stockList.isNotEmpty()) {
                put(
                    "hasaddlist", stockList.map { it.isAdded }.map {
                        if (it) 1 else 0
                    }.ifEmpty { "" })
                put("match_field", stockList.map {
                    it.reportInfo.optString("match_field")
                }.ifEmpty { "" })
            }
        }
        content.put(stockModule)

        val fundModule = JSONObject().apply {
            put("module", "searchModuleAllFund")
            put("contentId", fundList.map { it.stockCode }.ifEmpty { "" })
            put(
                "searchSource",
                fundList.map { it.source }.filter { it.isNotEmpty() }.ifEmpty { "" }
            )
            if (fundList.isNotEmpty()) {
                put(
                    "hasaddlist", fundList.map { it.isAdded }.map {
                        if (it) 1 else 0
                    }.ifEmpty { "" })
                put("match_field", fundList.map {
                    it.reportInfo.optString("match_field")
                }.ifEmpty { "" })
            }
        }
        content.put(fundModule)

        val plateModule = JSONObject().apply {
            put("module", "searchModuleAllSector")
            put("contentId", plateList.map { it.stockCode }.ifEmpty { "" })
            put(
                "searchSource",
                plateList.map { it.source }.filter { it.isNotEmpty() }.ifEmpty { "" })
            if (plateList.isNotEmpty()) {
                put("hasaddlist", plateList.map {
                    it.isAdded
                }.map {
                    if (it) 1 else 0
                }.ifEmpty { "" })
                put("match_field", plateList.map {
                    it.reportInfo.optString("match_field")
                }.ifEmpty { "" })
            }
        }
        content.put(plateModule)

        val correctModule = JSONObject().apply {
            put("module", "searchModuleAllGuess")
            put("contentId",
                correctList.map { it.stockCode }.ifEmpty { "" }
            )
            // Unlike the stock, fund and sector entries, the correction entry always carries
            // `hasaddlist`, with "" when the list is empty.
            put("hasaddlist", correctList.map { it.isAdded }.map {
                if (it) 1 else 0
            }.ifEmpty { ""})
        }
        content.put(correctModule)

        val newsModule = JSONObject().apply {
            put("module", "searchModuleAllNews")
            put("contentId", newsList.map {
                it.newsId
            }.ifEmpty { "" })
        }
        content.put(newsModule)

        val userModule = JSONObject().apply {
            put("module", "searchModuleAllUser")
            put("contentId",
                userList.map { it.userId }.ifEmpty { "" }
            )
        }
        content.put(userModule)

        val xgModule = JSONObject().apply {
            put("module", "searchModuleAllXuanGu")
            // Each strategy contributes the id chosen by `xuanGuItemContentId`, which may be an
            // empty string.
            put("contentId",
                xuanguList.map { it.xuanGuItemContentId() }.ifEmpty { "" }
            )
        }
        content.put(xgModule)

        val etfRelate = JSONObject().apply {
            put("module", "searchModuleAllETFRelate")
            put("contentId",
                relatedEtfList.map { it.stockCode }.ifEmpty { "" }
            )
            // The linked stock's code is sent, or "" when there is none.
            put("relatestock", relatedEtfStock?.stockCode ?: "")
        }
        content.put(etfRelate)

        val etfRank = JSONObject().apply {
            put("module", "searchModuleETFRanking")
            put("contentId",
                etfRankList.map { it.stockCode }.ifEmpty { "" }
            )
        }
        content.put(etfRank)

        val fc = JSONObject().apply {
            put("module", "searchModuleAllFunction")
            put("contentId",
                funcList.map { it.id }.ifEmpty { "" }
            )
        }
        content.put(fc)

        // The AI entry is added only for a hit.
        if (aiData?.hit == true) {
            val ai = JSONObject()
            ai.put("module", "searchModuleAllAi")
            // Pos "tabList" reports the fixed id "AIfeedback". Any other pos joins the query and
            // `expandQuery`, for example "abc" and "def" give "abcdef", and it puts null if either
            // part is missing or empty.
            if ("tabList" == aiData?.pos) {
                ai.put("contentId", "AIfeedback")
            } else {
                // contentId = query + expand.expandQuery
                val queryStr: String? = aiData?.query
                val aiData1 = aiData
                val aiDataExpand = aiData1?.expand
                val expandStr: String? = aiDataExpand?.expandQuery
                ai.put("contentId", if (queryStr.isNullOrEmpty() || expandStr.isNullOrEmpty()) null else queryStr + expandStr)
            }
            content.put(ai)
        }
        // 主题ETF分组的曝光内容
        EtfThemeKind.entries.forEach { kind -> moduleRegistry.module(kind.tabKey)?.contentReport()?.let { content.put(it) } }
        return content
    }

    // 选股条目上报用的 contentId
    private fun SearchPickingBean.xuanGuItemContentId(): String {
        // Chooses the id field by `matchedType`: 0 uses `newsId`, 1 uses `feedID` as text, and 3,
        // 6 or 7 use `strategyID`. Any other type, or a missing value, gives "".
        return when(this.matchedType) {
            0 -> this.extraInfo?.newsId
            1 -> this.extraInfo?.feedID?.toString()
            3, 6, 7 -> this.extraInfo?.strategyID
            else -> null
        } ?: ""
    }

    /**
     * Each time the tab appears, the added state is checked again for the stock, fund, sector,
     * correction and related ETF lists. The ETF rank list is not rechecked here.
     */
    override fun viewDidAppear(selectedTab: SearchTabEnum) {
        super.viewDidAppear(selectedTab)
        updateStockInGroupsState(stockList)
        updateStockInGroupsState(fundList)
        updateStockInGroupsState(plateList)
        updateStockInGroupsState(correctList)
        updateStockInGroupsState(relatedEtfList)
    }

    /**
     * Sends one `checkStockInGroup` call per stock and writes the result into that stock when its
     * callback runs. Empty lists make no calls.
     */
    private fun updateStockInGroupsState(stockList: ObservableList<SearchStock>) {
        if (stockList.isEmpty()) {
            return
        }
        stockList.forEach { stock ->
            val module = acquireModule<TPStockModule>("KuiklyBridgeStockModule")
            module.checkStockInGroup(stock.stockCode) { isInGroup ->
                stock.isAdded = isInGroup.optJSONObject("resultData")?.optBoolean(stock.stockCode) ?: false
            }
        }
    }
}
