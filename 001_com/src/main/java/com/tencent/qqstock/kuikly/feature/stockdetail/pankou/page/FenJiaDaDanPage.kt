/*
 * Runs a deep-quote stock page with three tabs, pankou, dadan and fenjia, backed by a
 * FenjiaDadanDataProvider. Launch params set the stock and the Level2 flags, and created builds
 * the provider and wires its callbacks. Each response comes back through those callbacks into
 * handlers that write observable fields and lists, which the body's view tree reads. Refreshes
 * start on creation, on tab switches, from a 5-second timer gated on market status, and from two
 * native broadcasts. Tab content is chosen by pageIndex, and the dadan and fenjia display lists
 * are filled only while their own tab is selected.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.timer.Timer
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.kuikly.core.views.FooterRefreshView
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.common.constant.QSMarketStateKind
import com.tencent.qqstock.kuikly.common.ext.closePage2
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.BaseStockData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.BigDealData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.EachDeal
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenJiaDetailData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.Level2FenJiaDetailData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.provider.DaDanLoadMoreCallback
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.provider.DaDanTotalVolumeCallback
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.provider.FenJiaDaDanRefreshResultCallback
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.provider.FenJiaDataCallback
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.provider.FenjiaDadanDataProvider
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.util.ColorFontStyle
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.util.FormatCjlUtil
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.addBasicPieChartView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.addRatioFlatView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.horselamp.HorseLampNotificationView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.horselamp.addHorseLampNotificationView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs.addDaDanHeaderView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs.addLv2PankouModuleView
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.TPMarketStatusModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.refresh.RefreshButton

import kotlin.math.abs
import kotlin.math.round
import kotlin.math.roundToInt
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatDouble

/**
 * Pager that owns both the page state and every builder for its view tree; the builders read the
 * observable fields below, so setting those fields is how data reaches the screen.
 */
class FenJiaDaDanPage : BasePager() {

    companion object {
        // Tab 索引常量
        const val INDEX_PANKOU = 0
        /**
         * The INDEX values do three jobs: they are pageIndex values, keys passed to
         * dataProvider.refreshData, and arguments to dataProvider.updateCurrentDataType. When the
         * pankou tab is hidden, onTabSelected shifts the tapped position by one to reach these
         * values.
         */
        const val INDEX_DADAN = 1
        const val INDEX_FENJIA = 2

        // Broadcast Actions
        private const val ACTION_MARKET_OPEN_iOS = "com.tencent.portfolio.stockdetailquote.tradeDayChangedFromPush"
        /**
         * The market-open action name differs by platform, and register and unregister must both
         * pick it the same way from pagerData.isIOS.
         */
        private const val ACTION_MARKET_OPEN_ANDROID = "market_open"
        /**
         * Payload of this broadcast carries hsRightChange, hkRightChange and the new member flags,
         * and only hsRightChange triggers a reload.
         */
        private const val ACTION_LEVEL2_RIGHTS_CHANGED = "onLevel2RightsChanged"

        // 分价相关常量
        private const val DATA_TYPE_LEVEL_ONE = 1
        /**
         * Fenjia rows come in two shapes: Level2 (volume in shares unless HK) and Level1.
         * fenjiaCurrentDataType holds one of these two values.
         */
        private const val DATA_TYPE_LEVEL_TWO = 2
        /**
         * Row cap applied by the sort generators when fenjiaIsShowAll is false.
         */
        private const val FENJIA_TOP_COUNT = 20

        // 饼图配置
        private const val PIE_CHART_SIZE = 160f
        private const val LEGEND_ICON_SIZE = 6f         // 方块 6x6
        private const val LEGEND_SPACING = 6f
        /**
         * Only PIE_CHART_SIZE and PIE_CHART_MARGIN are read by buildLevel2PieChart; they size the
         * pie square and push it in from the left.
         */
        private const val PIE_CHART_MARGIN: Float = 42f
        private const val PIE_OUTER_LENGTH = 12f
        private const val PIE_RING_WIDTH = 23f
        private const val PIE_EXTENT_LENGTH = 18f
        private const val PIE_LABEL_TEXT_SIZE = 11f

        // 定时刷新间隔 (5秒)
        private const val AUTO_REFRESH_INTERVAL = 5000L

        // Report Events - 盘口
        private const val HQ_GEGU_XIANGQINGYE_DEEP_QUOTE_PAGE_SHOW = "hq.gegu_xiangqingye.deep_quote_page_show"
        /**
         * These names go to reportEvent, which attaches the current stockCode as "stockid".
         */
        private const val HQ_GEGU_XIANGQINGYE_DEEP_QUOTE_PANKOU_TAB_CLICK = "hq.gegu_xiangqingye.deep_quote_pankou_tab_click"
        private const val HQ_GEGU_XIANGQINGYE_DEEP_QUOTE_APPLY_LV2_POWER = "hq.gegu_xiangqingye.deep_quote_apply_lv2_power"
        private const val HQ_GEGU_XIANGQINGYE_DEEP_QUOTE_DADAN_TAB_CLICK = "hq.gegu_xiangqingye.deep_quote_dadan_tab_click"
        private const val HQ_GEGU_XIANGQINGYE_DEEP_QUOTE_FENJIA_TAB_CLICK = "hq.gegu_xiangqingye.deep_quote_fenjia_tab_click"
        private const val HQ_GEGU_XIANGQINGYE_DEEP_QUOTE_REFRESH_BUTTON_CLICK = "hq.gegu_xiangqingye.deep_quote_refresh_button_click"
        private const val HQ_GEGU_XIANGQINGYE_DEEP_QUOTE_TEACH_CLICK = "hq.gegu_xiangqingye.deep_quote_teach_click"
        // Report Events - 委托队列
        private const val REPORT_DELEGATE_QUEUE_DETAIL_INFO = "hq.gegu_xiangqingye.delegate_queue_detail_info"
        private const val SD_HSLEVELTWO_BUY = "sd_hsleveltwo_buy"
    }

    // ==================== 基础参数（从 pagerData 获取）====================
    lateinit var dataProvider: FenjiaDadanDataProvider

    /**
     * Set once from launch params; drives marketStateKind, the HK-market checks in volume
     * formatting, and the stock passed to the provider and the horse-lamp view.
     */
    var stockCode by observable("")
        private set
    var stockName by observable("")
        private set
    /**
     * Selected tab as an INDEX_ value, not a tab-bar position; body's vif blocks and both
     * sync*DisplayList methods key off it.
     */
    var pageIndex by observable(INDEX_PANKOU)
        private set
    /**
     * Board flags take priority over the code prefix when marketStateKind picks the market for the
     * timer's status check.
     */
    var isHSGP_A_KCB by observable(false)
        private set
    var isHSGP_A_CYB by observable(false)
        private set
    /**
     * Set true by both refresh methods and cleared by the provider's complete or failed callback,
     * alongside the refresh button animation.
     */
    private var isRefreshing by observable(false)
    /**
     * Handle returned by subscribeEvent; unregister needs it to unsubscribe, and null means
     * nothing is subscribed.
     */
    private var marketOpenCallbackRef: String? = null
    // Level2 权益变更广播回调
    private var level2RightsChangedCallbackRef: String? = null
    // Level2 权益状态
    var isLevel2Member by observable(false)
        private set
    var canUseLevel2 by observable(false)
        private set
    /**
     * True for the isGoogleChannel launch flag or the OhOs platform; combined with the Level2
     * flags in isNonLevel2UserWithHiddenPurchase to hide the pankou tab.
     */
    var shouldHidePurchaseEntry by observable(false)
        private set
    // 盘口页面 ViewRef
    internal var refreshButtonRef: RefreshButton? = null
    /**
     * Assigned while buildLevel2SummaryView runs, and destroyed and cleared in pageWillDestroy.
     */
    var horseLampNotificationViewRef: HorseLampNotificationView? = null

    // ==================== 大单相关状态 ====================
    internal var bigDealData by observable<BigDealData?>(null)
        private set
    /**
     * While true, timer ticks skip their refresh; this file only reads it.
     */
    internal var inTouchMode by observable(false)
    // 汇总信息
    internal var currentPrice by observable("--")
        private set
    internal var priceChange by observable("--")
        private set
    internal var priceChangePercent by observable("--")
        private set
    /**
     * The summary values are filled from a Level2 fenjia response's index block and zeroed by
     * showEmptyView; they are raw numbers formatted at render time.
     */
    internal var summaryBuyVolume by observable(0.0)
        private set
    internal var summarySellVolume by observable(0.0)
        private set
    internal var summaryMidVolume by observable(0.0)
        private set
    internal var summaryTotalVolume by observable(0.0)
        private set
    internal var summaryTradeCount by observable(0.0)
        private set
    internal var summaryAvgPrice by observable("--")
        private set
    // 大单+/大单-占比
    internal var totalVolume by observable(0.0)
        private set
    /**
     * Either "--" or a formatted percentage with "%"; recomputed whenever bigDealData or
     * totalVolume changes.
     */
    internal var dadanRatio by observable("--")
        private set
    // 大单加载更多
    internal var dadanHasMoreData by observable(true)
        private set
    internal var dadanIsLoading by observable(false)
        private set
    /**
     * Page size the provider is expected to return; a reply with exactly this many deals is read
     * as "there may be more".
     */
    private val dadanRequestCount = 100
    /**
     * Footer ref, text and state are held here for footer views; the load-more callbacks reset the
     * state to IDLE when a request ends.
     */
    internal var dadanFooterRefreshRef: ViewRef<FooterRefreshView>? = null
    internal var dadanFooterRefreshText by observable("加载更多")
    internal var dadanFooterRefreshState by observable(FooterRefreshState.IDLE)
    // ==================== 分价相关状态 ====================
    internal var fenjiaCurrentDataType by observable(DATA_TYPE_LEVEL_ONE)
        private set
    /**
     * Each level keeps the mapped rows as received (Original) and a sorted, possibly truncated
     * copy (Sorted); only the Sorted list is copied into fenjiaDisplayList.
     */
    private var fenjiaLevel2OriginalList by observableList<FenjiaItemData>()
    private var fenjiaLevel2SortedList by observableList<FenjiaItemData>()
    private var fenjiaLevel1OriginalList by observableList<FenjiaItemData>()
    private var fenjiaLevel1SortedList by observableList<FenjiaItemData>()
    /**
     * When false, both sort generators keep only the first FENJIA_TOP_COUNT rows after sorting.
     */
    internal var fenjiaIsShowAll by observable(true)
        private set
    /**
     * Sort column code: 1 price, 2 volume, 3 bid rate, 4 proportion; fenjiaOrderBy 1 means
     * descending and 2 ascending.
     */
    internal var fenjiaSortBy by observable(2)      // 默认按成交量排序
        private set
    internal var fenjiaOrderBy by observable(1)     // 默认降序
        private set
    /**
     * Largest raw volume and the longest formatted volume string are recomputed on every sort.
     */
    internal var fenjiaLevel2MaxDeal by observable(0.0)
        private set
    internal var fenjiaLevel1MaxDeal by observable(0.0)
        private set
    internal var fenjiaLevel2MaxDealStr by observable("")
        private set
    internal var fenjiaLevel1MaxDealStr by observable("")
        private set
    // 分价显示列表（供渲染使用）
    internal var fenjiaDisplayList by observableList<FenjiaItemData>()
        private set
    // 大单显示列表（供渲染使用）
    internal var dadanDisplayList by observableList<EachDeal>()
        private set

    // 上一交易日收盘价
    private var yesterdayPrice by observable(0.0)

    /**
     * The order matters: params must be read before initDataProvider because the provider is built
     * from stockCode and the Level2 flags, and the provider must exist before any refresh is sent.
     */
    override fun created() {
        super.created()
        getIntentParams()
        // Also hands the initial pageIndex to the provider through updateCurrentDataType.
        initDataProvider()
        registerMarketOpenBroadcast()
        registerLevel2RightsChangedBroadcast()

        // 初始化空数据
        showEmptyView()

        // 刷新数据
        refreshAllPageData()
        // Page-show event is reported once per creation, after the first refresh has been
        // requested.
        reportEvent(HQ_GEGU_XIANGQINGYE_DEEP_QUOTE_PAGE_SHOW)
    }

    /**
     * The timer only runs while the page is visible; pageDidDisappear and pageWillDestroy both
     * cancel it.
     */
    override fun pageDidAppear() {
        super.pageDidAppear()
        startAutoRefresh()
    }

    override fun pageDidDisappear() {
        super.pageDidDisappear()
        stopAutoRefresh()
    }

    /**
     * Stops the timer and drops both broadcast subscriptions before the provider is torn down, so
     * no late tick or event reaches a destroyed provider.
     */
    override fun pageWillDestroy() {
        super.pageWillDestroy()
        stopAutoRefresh()
        unregisterMarketOpenBroadcast()
        unregisterLevel2RightsChangedBroadcast()
        horseLampNotificationViewRef?.onDestroy()
        horseLampNotificationViewRef = null
        // Last step, because the callbacks above still reference dataProvider.
        dataProvider.onDestroy()
    }

    /**
     * 获取 Native 传递的启动参数
     */
    private fun getIntentParams() {
        // Missing keys fall back to empty strings and the pankou tab.
        stockCode = pagerData.params.optString("stockCode", "")
        stockName = pagerData.params.optString("stockName", "")
        pageIndex = pagerData.params.optInt("pageIndex", INDEX_PANKOU)

        // 科创板/创业板判断
        // iOS 端传递的是字符串 "1"/"0"，Android 端传递的是布尔值
        if (pagerData.isIOS) {
            // iOS passes these flags as strings, so only the exact value "1" counts as true;
            // "true" or "yes" would read as false.
            isHSGP_A_KCB = pagerData.params.optString("isHSGP_A_KCB", "") == "1"
            isHSGP_A_CYB = pagerData.params.optString("isHSGP_A_CYB", "") == "1"
            isLevel2Member = pagerData.params.optString("isLevel2Member", "") == "1"
            canUseLevel2 = pagerData.params.optString("canUseLevel2", "") == "1"
        } else {
            // Android passes real booleans; a missing key means false.
            isHSGP_A_KCB = pagerData.params.optBoolean("isHSGP_A_KCB", false)
            isHSGP_A_CYB = pagerData.params.optBoolean("isHSGP_A_CYB", false)
            isLevel2Member = pagerData.params.optBoolean("isLevel2Member", false)
            canUseLevel2 = pagerData.params.optBoolean("canUseLevel2", false)
        }
        // Read with optBoolean on both platforms, unlike the flags above.
        shouldHidePurchaseEntry = pagerData.params.optBoolean("isGoogleChannel", false) || pagerData.isOhOs

        // 兜底：非 Level2 用户不能落在盘口页
        if (isNonLevel2UserWithHiddenPurchase() && pageIndex == INDEX_PANKOU) {
            // A user who cannot see the pankou tab but was launched onto it is moved to dadan,
            // because the tab bar has no pankou entry for them.
            pageIndex = INDEX_DADAN
        }
    }

    /**
     * 是否为非付费用户且当前渠道需要隐藏采购入口
     * 隐藏条件：(Google渠道 || 鸿蒙) && (!isLevel2Member || !canUseLevel2)
     */
    internal fun isNonLevel2UserWithHiddenPurchase(): Boolean {
        // Example: channel flag true, member true, canUse false gives true, so the pankou tab is
        // hidden. With the channel flag false the result is always false, whatever the Level2
        // flags are.
        return shouldHidePurchaseEntry && (!isLevel2Member || !canUseLevel2)
    }

    /**
     * 初始化数据提供者
     */
    private fun initDataProvider() {
        // Only code and name are filled on the stock object the provider receives.
        val stock = BaseStockData().apply {
            code = stockCode
            name = stockName
        }
        // The provider gets a single Level2 flag, true only when the user is both a member and
        // allowed to use Level2.
        dataProvider = FenjiaDadanDataProvider(this, stock, isLevel2Member && canUseLevel2).apply {
            // 绑定刷新结果回调
            refreshResultCallback = object : FenJiaDaDanRefreshResultCallback {
                // One callback serves every data kind; the type checks send the payload to a
                // handler, and a payload matching none of the types only stops the spinner.
                override fun onRefreshComplete(data: Any?) {
                    isRefreshing = false
                    refreshButtonRef?.stopRefreshAnimation()

                    // 根据数据类型分发处理
                    if (data is BigDealData) {
                        handleBigDealDataUpdate(data)
                    }
                    if (data is Level2FenJiaDetailData) {
                        handleFenJiaDataUpdate(data)
                    }
                    if (data is FenJiaDetailData) {
                        handleLevel1FenJiaDataUpdate(data)
                    }
                }

                // Failure leaves all displayed data untouched; only the refreshing state and the
                // animation are reset.
                override fun onRefreshFailed() {
                    isRefreshing = false
                    refreshButtonRef?.stopRefreshAnimation()
                }
            }

            // 绑定大单总手回调
            totalVolumeCallback = object : DaDanTotalVolumeCallback {
                // The total arrives apart from bigDealData, so the ratio is recomputed here as
                // well as after each big-deal update.
                override fun onTotalVolumeUpdate(totalVolume: Double) {
                    this@FenJiaDaDanPage.totalVolume = totalVolume
                    updateDadanRatio()
                }

            }

            // 绑定分价数据回调
            fenJiaDataCallback = object : FenJiaDataCallback {
                // A null payload is ignored, keeping whatever rows are shown.
                override fun onFenjiaDataUpdate(data: Level2FenJiaDetailData?) {
                    data?.let { handleFenJiaDataUpdate(it) }
                }
            }

            // 绑定大单加载更多回调
            loadMoreCallback = object : DaDanLoadMoreCallback {
                // dadanHasMoreData is set from the provider's hasMore here, but
                // handleBigDealDataUpdate then assigns it again from the row count, and that later
                // value wins.
                override fun onLoadMoreComplete(data: BigDealData, hasMore: Boolean) {
                    dadanIsLoading = false
                    dadanFooterRefreshState = FooterRefreshState.IDLE
                    dadanHasMoreData = hasMore
                    handleBigDealDataUpdate(data, isLoadMore = true)
                }

                // A failed page keeps dadanHasMoreData as it was, so the footer can try again.
                override fun onLoadMoreFailed() {
                    dadanIsLoading = false
                    dadanFooterRefreshState = FooterRefreshState.IDLE
                }
            }

            // 设置初始页面类型
            updateCurrentDataType(pageIndex)
        }
    }

    /**
     * 处理大单数据更新
     */
    private fun handleBigDealDataUpdate(data: BigDealData, isLoadMore: Boolean = false) {
        // 1. 根据请求返回的实际条数判断是否有更多
        //    - 首次加载：返回 100 条 → 可能还有更多（初始 hasMore=true）
        //    - 首次加载：返回 <100 条 → 全部加载完毕，隐藏 footer
        //    - 加载更多：返回 100 条 → 可能还有更多
        //    - 加载更多：返回 <100 条 → 已到末尾
        val currentDeals = data.mDeals
        // A null deal list counts as zero rows, which means no more pages.
        val returnedCount = currentDeals?.size ?: 0
        // Example: 100 rows gives true; 37 rows gives false and ends paging.
        val thisLoadHasMore = (returnedCount == dadanRequestCount)

        // A plain refresh only sets hasMore while no deals are held yet. Otherwise a refresh of
        // the first page would reset a paged-through list's end-of-data flag.
        if (isLoadMore) {
            dadanHasMoreData = thisLoadHasMore
        } else if (bigDealData?.mDeals.isNullOrEmpty()) {
            dadanHasMoreData = thisLoadHasMore
        }
        // else: 非加载更多且已有大单列表时，保留原有 hasMore，不覆盖

        // 2. 数据覆盖逻辑：当前数据为空或 mDeals=null 时直接覆盖
        val currentData = bigDealData
        // Deals are stored only on the first payload, or while the held payload has no deal list.
        // After that, only the totals and description are copied in, and the rows shown come from
        // the provider's dadanDeals.
        if (currentData == null || currentData.mDeals == null) {
            bigDealData = data
        } else {
            // 仅更新汇总统计信息，保留已有 mDeals
            bigDealData = currentData.copy(
                mTotalBuy = data.mTotalBuy,
                mTotalSale = data.mTotalSale,
                mTotalPeace = data.mTotalPeace,
                mTotalVolume = data.mTotalVolume,
                mDescription = data.mDescription
            )
        }

        // 更新大单占比
        updateDadanRatio()
        // Cleared here too, so a refresh that completes during a load-more does not leave the
        // footer stuck loading.
        dadanIsLoading = false
        // The display list is rebuilt from the provider's deals, and stays empty unless the dadan
        // tab is open.
        syncDadanDisplayList()
    }

    /**
     * 处理分价数据更新
     */
    private fun handleFenJiaDataUpdate(data: Level2FenJiaDetailData) {
        // 不论当前用户权限和显示类型，都要更新汇总行和价格域
        data.index?.let { index ->
            summaryBuyVolume = index.buyVolume
            // The summary block is written whenever the index block is present, whichever tab or
            // permission is active, so the shared summary header stays current.
            summarySellVolume = index.sellVolume
            summaryMidVolume = index.midVolume
            summaryTotalVolume = index.totalVolume
            summaryTradeCount = index.tradeCount
            summaryAvgPrice = index.avgPrice
        }

        // 更新价格信息（从 data.qt 中提取）
        data.qt?.let { qt ->
            updatePriceView(qt.price, qt.zde, qt.zdf)
        }

        // 更新分价列表
        if (data.list.isNotEmpty()) {
            // An empty list leaves the previous rows in place instead of blanking the table.
            updateFenjiaLevel2Data(data)
        }
    }

    /**
     * The Level1 response has no summary block, so only price and rows are updated.
     */
    private fun handleLevel1FenJiaDataUpdate(data: FenJiaDetailData) {
        // 更新价格信息（直接从 FenJiaDetailData 中获取）
        updatePriceView(data.price, data.zde, data.zdf)

        // 更新分价列表
        if (data.fenJiaDetailList.isNotEmpty()) {
            // Empty Level1 lists also keep the current rows.
            updateFenjiaLevel1Data(data)
        }
    }

    /**
     * 更新价格显示
     * 由 handleFenJiaDataUpdate/handleLevel1FenJiaDataUpdate 调用，数据已从接口返回
     */
    private fun updatePriceView(price: String, zde: String, zdf: String) {
        // 直接使用接口返回的数据
        currentPrice = price.takeIf { it.isNotEmpty() } ?: "--"
        // Example: "1.23" becomes "+1.23"; "-0.45" stays as it is; "0" and "0.000" are not
        // positive and stay unsigned; a non-numeric string is shown raw. An empty string shows
        // "--".
        priceChange = zde.takeIf { it.isNotEmpty() }?.let {
            try {
                // 确保正值带 "+" 号
                if (it.toDouble() > 0 && it != "0.000") "+$it" else it
            } catch (e: Exception) {
                it
            }
        } ?: "--"
        // Signed by text, not by value: "2.15" becomes "+2.15%", "-1.20" becomes "-1.20%", and
        // "0.00" or "0" get no plus sign.
        priceChangePercent = zdf.takeIf { it.isNotEmpty() }?.let {
            if (it.startsWith("-") || it == "0.00" || it == "0") "$it%" else "+$it%"
        } ?: "--"

        // 从 zde 计算昨收价（price - zde），注入 dataProvider
        updateYesterdayPriceIfNeeded(price, zde)
    }

    /**
     * 从当前价减涨跌额计算昨收，已有值不覆盖
     */
    private fun updateYesterdayPriceIfNeeded(price: String, zde: String) {
        // The previous close is derived only once; a non-null, non-zero value already in the
        // provider is kept.
        if (dataProvider.yesterdayPrice != null && dataProvider.yesterdayPrice != 0.0) return
        val priceVal = price.toDoubleOrNull()
        val zdeVal = zde.toDoubleOrNull()
        if (priceVal != null && zdeVal != null) {
            // Example: price "10.50" and zde "0.30" give 10.20 as the previous close. If either
            // string is not numeric, nothing is set.
            val yp = priceVal - zdeVal
            dataProvider.notifyYesterdayPrice(yp)
            // The page keeps its own copy besides notifying the provider.
            yesterdayPrice = yp
        }
    }

    /**
     * 计算大单+/大单-占比
     * 公式：(大买+大卖+中性盘) * 100 * 100 / totalVolume
     */
    internal fun updateDadanRatio() {
        // Without a big-deal payload the ratio keeps its previous text.
        val deal = bigDealData ?: return
        val buy = deal.mTotalBuy
        val sale = deal.mTotalSale
        val mid = deal.mTotalPeace

        // A total below 1e-6 in magnitude shows "--" instead of dividing by a near-zero value.
        if (abs(totalVolume) < 1e-6) {
            dadanRatio = "--"
        } else {
            // Example: buy 200, sale 150, mid 50 and totalVolume 800000 give 400*10000/800000 =
            // 5.0, passed to formatDouble(2) and suffixed with "%".
            val ratio = (buy + sale + mid) * 100 * 100 / totalVolume
            dadanRatio = ratio.formatDouble(2) + "%"
        }
    }

    /**
     * 开启定时刷新
     */
    private fun startAutoRefresh() {
        // Any running schedule is cancelled before the same Timer is scheduled again with 5000 as
        // both arguments, so the first tick comes one interval after appearing.
        stopAutoRefresh()
        //创建新的定时任务
        autoRefreshTimer.schedule(AUTO_REFRESH_INTERVAL.toInt(), AUTO_REFRESH_INTERVAL.toInt()) {
            // 手指触摸时跳过本次刷新
            if (!inTouchMode) {
                // 先拿市场状态，然后刷新数据
                val kind = marketStateKind
                // Each tick asks the native status module about the market picked by
                // marketStateKind; it refreshes only when the reply's "status" is true, and a
                // missing field counts as false.
                acquireModule<TPMarketStatusModule>("KuiklyBridgeMarketStatusModule")
                    .marketStatus(kind) { result ->
                        if (result.optBoolean("status", false)) {
                            refreshCurrentPageData()
                        }
                    }
            }
        }
    }

    /**
     * A single Timer instance is reused by start and stop.
     */
    private var autoRefreshTimer = Timer()

    /**
     * 关闭定时器
     */
    private fun stopAutoRefresh() {
        // Called on disappear, on destroy and at the start of every startAutoRefresh.
        autoRefreshTimer.cancel()
    }

    /**
     * 注册盘前时间戳变更广播
     */
    private fun registerMarketOpenBroadcast() {
        // Must match the action computed in unregisterMarketOpenBroadcast, or the unsubscribe
        // targets a different event.
        val action = if (pagerData.isIOS) ACTION_MARKET_OPEN_iOS else ACTION_MARKET_OPEN_ANDROID
        // The returned handle is kept for unregistering.
        marketOpenCallbackRef = acquireModule<EventModule>("KuiklyBridgeEventModule")
            .let { module ->
                module.subscribeEvent(pager, action) { _ ->
                    // 盘前时间戳变了，重新刷新全部数据
                    KLog.i("FenJiaDaDanPage", "盘前时间戳变化，清空昨日旧数据")
                    // With no stock code there is nothing to query, so the event is ignored.
                    if (stockCode.isNotEmpty()) {
                        refreshAllPageData()
                    }
                }
            }
    }

    /**
     * 注销盘前时间戳变更广播
     */
    private fun unregisterMarketOpenBroadcast() {
        // Recomputes the action name and unsubscribes only if a handle was stored.
        val action = if (pagerData.isIOS) ACTION_MARKET_OPEN_iOS else ACTION_MARKET_OPEN_ANDROID
        marketOpenCallbackRef?.let { callbackRef ->
            acquireModule<EventModule>("KuiklyBridgeEventModule")
                .unSubscribeEvent(pager, action, callbackRef)
            // Cleared so a second unregister call does nothing.
            marketOpenCallbackRef = null
        }
    }

    /**
     * 注册 Level2 权益变更广播
     */
    private fun registerLevel2RightsChangedBroadcast() {
        // The handle is kept for unregisterLevel2RightsChangedBroadcast.
        level2RightsChangedCallbackRef = acquireModule<EventModule>("KuiklyBridgeEventModule")
            .subscribeEvent(pager, ACTION_LEVEL2_RIGHTS_CHANGED) { json ->
                val hsRightChange = json?.optBoolean("hsRightChange", false) ?: false
                val hkRightChange = json?.optBoolean("hkRightChange", false) ?: false
                KLog.i("FenJiaDaDanPage", "onLevel2RightsChanged: hsRightChange=$hsRightChange, hkRightChange=$hkRightChange")
                if (hsRightChange) {
                    // Missing fields keep the current values, so a payload carrying only
                    // hsRightChange leaves the flags as they are but still reloads.
                    val isMember = json?.optBoolean("is_hs_lv2_member", isLevel2Member) ?: isLevel2Member
                    val canUse = json?.optBoolean("can_use_hs_lv2", canUseLevel2) ?: canUseLevel2
                    KLog.i("FenJiaDaDanPage", "updateLevel2Rights: isLevel2Member=$isLevel2Member->$isMember, canUseLevel2=$canUseLevel2->$canUse")
                    isLevel2Member = isMember
                    canUseLevel2 = canUse
                    // Cached provider data is cleared before the full reload, so data fetched
                    // under the old rights is not reused.
                    dataProvider.clearData()
                    refreshAllPageData()
                }
            }
    }

    /**
     * 注销 Level2 权益变更广播
     */
    private fun unregisterLevel2RightsChangedBroadcast() {
        level2RightsChangedCallbackRef?.let { callbackRef ->
            acquireModule<EventModule>("KuiklyBridgeEventModule")
                .unSubscribeEvent(pager, ACTION_LEVEL2_RIGHTS_CHANGED, callbackRef)
            // Cleared so destroy cannot unsubscribe the same handle twice.
            level2RightsChangedCallbackRef = null
        }
    }

    /**
     * 打印当前 Level2 权益状态
     */
    private fun updateLevel2RightsStatus() {
        KLog.i("FenJiaDaDanPage", "updateLevel2RightsStatus: isLevel2Member=$isLevel2Member, canUseLevel2=$canUseLevel2")
    }

    /**
     * 显示空数据视图（初始化时调用）
     */
    private fun showEmptyView() {
        // Zeros the summary fields before the first response arrives.
        summaryBuyVolume = 0.0
        summarySellVolume = 0.0
        summaryMidVolume = 0.0
        summaryTotalVolume = 0.0
        summaryTradeCount = 0.0
        summaryAvgPrice = "--"
    }

    /**
     * 刷新所有页面数据
     * 根据权限请求盘口，然后请求大单和分价
     */
    internal fun refreshAllPageData() {
        // Loads every tab's data at once, not just the visible one, so switching tabs finds data
        // already requested.
        isRefreshing = true
        refreshButtonRef?.startAnimation()

        // 非隐藏购买入口的用户才请求盘口
        if (!isNonLevel2UserWithHiddenPurchase()) {
            // Users without the pankou tab never request pankou data.
            dataProvider.refreshData(INDEX_PANKOU)
        }
        // Dadan and fenjia are always requested, in this order.
        dataProvider.refreshData(INDEX_DADAN)
        dataProvider.refreshData(INDEX_FENJIA)

    }

    /**
     * 刷新当前页面数据（切换页面或定时刷新时调用）
     */
    internal fun refreshCurrentPageData() {
        // Only the pankou tab reloads all three kinds; on dadan or fenjia the pankou request is
        // skipped.
        isRefreshing = true
        refreshButtonRef?.startAnimation()

        // The hidden-tab user can never be on pankou (see getIntentParams and onTabSelected), so
        // this branch does not need the permission check.
        if (pageIndex == INDEX_PANKOU) {
            // 盘口页：刷新所有
            dataProvider.refreshData(INDEX_PANKOU)
            dataProvider.refreshData(INDEX_DADAN)
            dataProvider.refreshData(INDEX_FENJIA)
        } else {
            dataProvider.refreshData(INDEX_DADAN)
            dataProvider.refreshData(INDEX_FENJIA)
        }
    }

    /**
     * 获取市场状态类型
     */
    private val marketStateKind: QSMarketStateKind
        get() = when {
            // The board flags are checked before the code prefix. Example: "SZ000001" lowercases
            // to "sz..." and gives SZ, while an "hk..." code matches neither prefix and falls back
            // to SH.
            isHSGP_A_KCB -> QSMarketStateKind.KCB
            isHSGP_A_CYB -> QSMarketStateKind.CYB
            stockCode.lowercase().startsWith("sh") -> QSMarketStateKind.SH
            stockCode.lowercase().startsWith("sz") -> QSMarketStateKind.SZ
            else -> QSMarketStateKind.SH
        }


    /**
     * Tab 切换回调
     */
    internal fun onTabSelected(tabIndex: Int) {
        // Turns a tab-bar position into an INDEX_ value. Example: with the pankou tab hidden,
        // position 0 maps to INDEX_DADAN and position 1 to INDEX_FENJIA.
        val actualIndex = if (isNonLevel2UserWithHiddenPurchase()) tabIndex + 1 else tabIndex
        // 上报 Tab 点击事件
        when (actualIndex) {
            INDEX_PANKOU -> reportEvent(HQ_GEGU_XIANGQINGYE_DEEP_QUOTE_PANKOU_TAB_CLICK)
            INDEX_DADAN -> reportEvent(HQ_GEGU_XIANGQINGYE_DEEP_QUOTE_DADAN_TAB_CLICK)
            INDEX_FENJIA -> reportEvent(HQ_GEGU_XIANGQINGYE_DEEP_QUOTE_FENJIA_TAB_CLICK)
        }
        // pageIndex must be set before the sync calls, since each one fills its list only when its
        // tab is the selected one.
        pageIndex = actualIndex

        // 同步列表数据
        syncFenjiaDisplayList()
        // Both lists are synced, so the tab being left is cleared and the tab being opened is
        // filled.
        syncDadanDisplayList()

        // 通知 dataProvider 更新当前页面类型并刷新数据
        dataProvider.updateCurrentDataType(actualIndex)
        // The provider learns the new tab before the refresh is sent.
        refreshCurrentPageData()
    }

    /**
     * 返回按钮点击，关闭页面
     */
    internal fun goBack() {
        // Back is the only action of the navigation bar.
        closePage2()
    }

    /**
     * 获取涨跌颜色
     */
    internal fun getPriceColor(): Color {
        // Colour follows the sign of priceChange parsed as a number; text that does not parse,
        // such as "--", counts as 0 and gives midGray.
        return try {
            val change = priceChange.toDoubleOrNull() ?: 0.0
            when {
                change > 0 -> theme.priceUp
                change < 0 -> theme.priceDown
                else -> theme.midGray
            }
        } catch (e: Exception) {
            theme.midGray
        }
    }

    /**
     * The HK check is case-insensitive on the code prefix, so both "hk" and "HK" codes match.
     */
    private fun isHKMarket(): Boolean = stockCode.startsWith("hk", ignoreCase = true)

    internal fun formatVolumeHeader(value: Double): String {
        // Non-HK totals are divided by 100 before formatting. Example: 12,345,600 becomes 123,456
        // and is then passed to FormatCjlUtil with 2 decimals.
        val adjusted = if (isHKMarket()) value else value / 100
        return FormatCjlUtil.formatCJLVolume(adjusted, 2)
    }

    /**
     * Example: 250,000,000 becomes 2.5 passed to formatDouble with the "亿" suffix; 25,000 becomes
     * 2.5 with "万"; 8,765.4 rounds to "8765".
     */
    internal fun formatCount(value: Double, scale: Int): String {
        return when {
            value >= 1e8 -> (value / 1e8).formatDouble(scale) + "亿"
            value >= 10000 -> (value / 10000).formatDouble(scale) + "万"
            else -> value.roundToInt().toString()
        }
    }


    /**
     * 上报事件
     */
    internal fun reportEvent(eventName: String) {
        // Each event carries the current stockCode as "stockid", so events sent before params are
        // read would carry an empty id.
        acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent(eventName, hashMapOf("stockid" to stockCode))
    }

    /**
     * ctx captures the pager for the nested builders. Each vif condition reads pageIndex, so
     * exactly one tab body exists at a time and it is swapped when pageIndex changes.
     */
    override fun body(): ViewBuilder {
        val ctx = this
        return {
            View {
                attr {
                    flex(1f)
                    flexDirectionColumn()
                }
                // The navigation and tab bars are built outside the vif blocks, so tab switches do
                // not rebuild them.
                ctx.buildNavigationBar(this)
                ctx.buildTabBar(this)
                // The pankou content has no Scroller of its own here; its module view takes the
                // remaining flex space.
                vif({ ctx.pageIndex == INDEX_PANKOU }) {
                    ctx.buildPankouContent(this)
                }
                vif({ ctx.pageIndex == INDEX_DADAN }) {
                    Scroller {
                        attr {
                            flex(1f)
                        }
                        ctx.buildSummaryHeader(this)
                        ctx.buildDaDanHeader(this)
                        // The empty placeholder and the vfor rows rely on the same list, so only
                        // one of the two shows rows at a time.
                        vif({ ctx.dadanDisplayList.isEmpty() }) {
                            ctx.buildDaDanEmptyView(this)
                        }
                        // Rows come from dadanDisplayList, which the sync methods refill on tab
                        // changes and data updates.
                        vfor({ ctx.dadanDisplayList }) { deal ->
                            ctx.buildDaDanItem(this, deal)
                        }
                    }
                }
                vif({ ctx.pageIndex == INDEX_FENJIA }) {
                    Scroller {
                        attr {
                            flex(1f)
                        }
                        ctx.buildSummaryHeader(this)
                        ctx.buildFenJiaHeader(this)
                        vif({ ctx.fenjiaDisplayList.isEmpty() }) {
                            ctx.buildFenjiaEmptyView(this)
                        }
                        // The row builder is picked per item from fenjiaCurrentDataType when each
                        // row is built; the two row builders differ in how volume is formatted.
                        vfor({ ctx.fenjiaDisplayList }) { item ->
                            if (ctx.fenjiaCurrentDataType == DATA_TYPE_LEVEL_TWO) {
                                ctx.buildFenjiaLevel2Item(this, item)
                            } else {
                                ctx.buildFenjiaLevel1Item(this, item)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 导航栏
     */
    internal fun buildNavigationBar(container: ViewContainer<*, *>) {
        // The stock name text is added only when a name was passed in, and the 44x44 view after it
        // is the back tap target.
        val ctx = this
        container.View {
            attr {
                flexDirectionRow()
                alignItemsCenter()
                height(44f)
            }
            vif({ ctx.stockName.isNotEmpty() }) {
                addText {
                    attr {
                        text(ctx.stockName)
                        fontSize(17f)
                    }
                }
            }
            View {
                attr {
                    size(44f, 44f)
                }
                event {
                    click {
                        ctx.goBack()
                    }
                }
            }
        }
    }

    /**
     * 汇总信息头部
     */
    internal fun buildSummaryHeader(container: ViewContainer<*, *>) {
        // The Level2 and Level1 summaries exclude each other through opposite conditions, so a
        // rights change swaps them in place. The ratio bar and totals row are always shown.
        val ctx = this
        container.View {
            attr {
                flexDirectionColumn()
            }
            vif({ ctx.isLevel2Member && ctx.canUseLevel2 }) {
                ctx.buildLevel2SummaryView(this)
            }
            vif({ !(ctx.isLevel2Member && ctx.canUseLevel2) }) {
                ctx.buildLevel1SummaryView(this)
            }
            ctx.buildDadanRatioContainerView(this)
            View {
                attr {
                    flexDirectionRow()
                }
                ctx.buildTotalVolumeContainer(this)
            }
        }
    }

    /**
     * Level2 汇总视图
     */
    internal fun buildLevel2SummaryView(container: ViewContainer<*, *>) {
        // The horse-lamp view hands itself back so the page can destroy it later. It is rebuilt
        // whenever this summary is rebuilt, and the ref is overwritten each time.
        val ctx = this
        container.View {
            attr {
                flexDirectionColumn()
            }
            addHorseLampNotificationView(ctx, ctx.stockCode) {
                ctx.horseLampNotificationViewRef = this
            }
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                }
                // The pie chart is added with size and margin only; no data is passed to it in
                // this file.
                ctx.buildLevel2PieChart(this)
            }
            View {
                attr {
                    flexDirectionRow()
                }
                addText {
                    attr {
                        // Level2 total volume is read from summaryTotalVolume and scaled by
                        // formatVolumeHeader.
                        text(ctx.formatVolumeHeader(ctx.summaryTotalVolume))
                    }
                }
            }
            View {
                attr {
                    flexDirectionRow()
                }
                addText {
                    attr {
                        // Trade count is formatted with two decimals above ten thousand, followed
                        // by the average price text.
                        text(ctx.formatCount(ctx.summaryTradeCount, 2) + " " + ctx.summaryAvgPrice)
                    }
                }
            }
        }
    }

    /**
     * Level2 饼图
     */
    internal fun buildLevel2PieChart(container: ViewContainer<*, *>) {
        // Square of PIE_CHART_SIZE, offset by PIE_CHART_MARGIN.
        container.addBasicPieChartView {
            attr {
                size(PIE_CHART_SIZE, PIE_CHART_SIZE)
                marginLeft(PIE_CHART_MARGIN)
            }
        }
    }

    /**
     * Level1 汇总视图
     */
    internal fun buildLevel1SummaryView(container: ViewContainer<*, *>) {
        // Level1 summary shows price and change, both coloured by the sign of priceChange.
        val ctx = this
        container.View {
            attr {
                flexDirectionRow()
                alignItemsCenter()
            }
            addImage {
                attr {
                    size(16f, 16f)
                }
            }
            View {
                addText {
                    attr {
                        text(ctx.currentPrice)
                        // The colour is recomputed from priceChange each time the attr block runs.
                        color(ctx.getPriceColor())
                    }
                }
            }
            View {
                addText {
                    attr {
                        text(ctx.priceChange + " " + ctx.priceChangePercent)
                        color(ctx.getPriceColor())
                    }
                }
            }
        }
    }

    /**
     * Shows a "no data" placeholder above the ratio bar while bigDealData is still null; the bar
     * and ratio row are built either way.
     */
    private fun buildDadanRatioContainerView(container: ViewContainer<*, *>) {
        val ctx = this
        container.View {
            attr {
                flexDirectionColumn()
            }
            vif({ ctx.bigDealData == null }) {
                ctx.buildDaDanEmptyView(this)
            }
            // The 4-point bar is added without data here.
            addRatioFlatView {
                attr {
                    height(4f)
                }
            }
            // Ratio text, help icon and total volume share one row.
            ctx.buildDadanRatioView(this)
        }
    }

    /**
     * Uses the same summary values as the Level2 summary, so both show the same numbers.
     */
    internal fun buildTotalVolumeContainer(container: ViewContainer<*, *>) {
        val ctx = this
        container.View {
            attr {
                flexDirectionRow()
                alignItemsCenter()
            }
            addText {
                attr {
                    text(ctx.formatVolumeHeader(ctx.summaryTotalVolume))
                }
            }
            addText {
                attr {
                    text(ctx.formatCount(ctx.summaryTradeCount, 2))
                }
            }
        }
    }

    /**
     * The flex(1f) spacer pushes the total volume to the far end of the row.
     */
    private fun buildDadanRatioView(container: ViewContainer<*, *>) {
        val ctx = this
        container.View {
            attr {
                flexDirectionRow()
                alignItemsCenter()
            }
            addText {
                attr {
                    // Shows "--" until bigDealData exists and totalVolume is not near zero.
                    text(ctx.dadanRatio)
                }
            }
            View {
                attr {
                    size(16f, 16f)
                }
                event {
                    click {
                        // Tapping the 16x16 view opens the algorithm description.
                        ctx.showDadanTipDialog()
                    }
                }
            }
            View {
                attr {
                    flex(1f)
                }
            }
            addText {
                attr {
                    // totalVolume goes through the same per-100 scaling as the other volume
                    // headers on non-HK stocks.
                    text(ctx.formatVolumeHeader(ctx.totalVolume))
                }
            }
        }
    }

    /**
     * 大单算法说明弹框
     */
    internal fun showDadanTipDialog() {
        // With no big-deal data the dialog opens with an empty body.
        val description = bigDealData?.mDescription ?: ""
        showDialog("大单算法", description, "", "知道了") { }
    }

    internal fun buildTabBar(container: ViewContainer<*, *>) {
        // The tab list is picked when the bar is built. A user without the pankou tab sees two
        // tabs, and their positions are mapped back to INDEX_ values in onTabSelected.
        val tabTitles = if (isNonLevel2UserWithHiddenPurchase()) {
            listOf("大单成交", "分价成交")
        } else {
            listOf("盘口信息", "大单成交", "分价成交")
        }
        // Horizontal padding is scaled for screen density, while the 40f bar height is not.
        val tabPadding = this.scaleForDensity(15f)
        container.View {
            attr {
                flexDirectionRow()
                height(40f)
                paddingLeft(tabPadding)
                paddingRight(tabPadding)
            }
            tabTitles.forEachIndexed { index, title ->
                View {
                    attr {
                        flex(1f)
                        allCenter()
                    }
                    event {
                        click {
                            // The list position is passed on, not an INDEX_ value.
                            onTabSelected(index)
                        }
                    }
                    addText {
                        attr {
                            text(title)
                            fontSize(15f)
                        }
                    }
                }
            }
        }
    }

    internal fun buildPankouContent(container: ViewContainer<*, *>) {
        container.View {
            attr {
                flex(1f)
            }
            addLv2PankouModuleView {
                attr {
                    flex(1f)
                }
                // The pankou module view is configured by Lv2PankouViewInit, which receives this
                // page.
                Lv2PankouViewInit(this@FenJiaDaDanPage)(this)
            }
        }
    }

    /**
     * The dadan header stacks the module header view above the column titles.
     */
    internal fun buildDaDanHeader(container: ViewContainer<*, *>) {
        val ctx = this
        container.View {
            attr {
                flexDirectionColumn()
            }
            addDaDanHeaderView {
                attr {
                    flexDirectionRow()
                }
            }
            ctx.buildDaDanListHeader(this)
        }
    }

    /**
     * Three fixed column titles: time, price and volume.
     */
    private fun buildDaDanListHeader(container: ViewContainer<*, *>) {
        container.View {
            attr {
                flexDirectionRow()
                height(30f)
                alignItemsCenter()
            }
            addText {
                attr {
                    text("时间")
                }
            }
            addText {
                attr {
                    text("价格")
                }
            }
            addText {
                attr {
                    text("成交量")
                }
            }
        }
    }

    internal fun buildDaDanItem(container: ViewContainer<*, *>, deal: EachDeal) {
        val ctx = this
        container.View {
            attr {
                flexDirectionRow()
                height(30f)
                alignItemsCenter()
            }
            addText {
                attr {
                    text(deal.dealTime)
                }
            }
            addText {
                attr {
                    text(deal.dealPrice)
                    // Price and volume text share one colour, picked from the deal's type.
                    color(ctx.getDaDanDealTypeColor(deal.dealType))
                }
            }
            View {
                attr {
                    flexDirectionRow()
                }
                addText {
                    attr {
                        // Example: dealCount 500 with type "b" shows "500 B"; an unknown type
                        // shows "500 --".
                        text("${deal.dealCount} " + ctx.getDaDanDealTypeText(deal.dealType))
                        color(ctx.getDaDanDealTypeColor(deal.dealType))
                    }
                }
            }
        }
    }

    /**
     * Same placeholder layout as the fenjia empty view.
     */
    internal fun buildDaDanEmptyView(container: ViewContainer<*, *>) {
        container.View {
            attr {
                height(100f)
                allCenter()
            }
            addText {
                attr {
                    text("暂无数据")
                }
            }
        }
    }

    /**
     * Only B, S and M in either case are recognised, and each is shown in upper case; any other
     * value, including an empty string, becomes "--".
     */
    internal fun getDaDanDealTypeText(dealType: String): String {
        return when {
            dealType.equals("B", ignoreCase = true) -> "B"
            dealType.equals("S", ignoreCase = true) -> "S"
            dealType.equals("M", ignoreCase = true) -> "M"
            else -> "--"
        }
    }

    internal fun getDaDanDealTypeColor(dealType: String): Color {
        // Only the first character is passed on, and an empty type passes '-'. The result is one
        // of three colour types, each mapped to a theme colour.
        val colorType = ColorFontStyle.getColorTypeFromBS(if (dealType.isNotEmpty()) dealType[0] else '-')
        return when (colorType) {
            ColorFontStyle.ColorType.RISE -> theme.priceUp
            ColorFontStyle.ColorType.DECLINE -> theme.priceDown
            ColorFontStyle.ColorType.NEUTRAL -> theme.priceFlat
        }
    }

    /**
     * syncFenjiaData runs while the header is being built, so opening the fenjia tab first lines
     * up the data type and list with the current rights.
     */
    internal fun buildFenJiaHeader(container: ViewContainer<*, *>) {
        syncFenjiaData()
        val ctx = this
        container.View {
            attr {
                flexDirectionColumn()
            }
            ctx.buildFenjiaSortHeader(this)
        }
    }

    /**
     * 根据当前权限同步分价数据类型及列表
     */
    private fun syncFenjiaData() {
        // Level2 needs both flags; losing either one drops back to Level1.
        val dataType = if (isLevel2Member && canUseLevel2) DATA_TYPE_LEVEL_TWO else DATA_TYPE_LEVEL_ONE
        // On a type change the matching list is re-sorted and pushed to the display list.
        if (fenjiaCurrentDataType != dataType) {
            fenjiaCurrentDataType = dataType
            if (dataType == DATA_TYPE_LEVEL_TWO) {
                generateFenjiaLevel2SortedData()
            } else {
                generateFenjiaLevel1SortedData()
            }
            syncFenjiaDisplayList()
        }
        val level2Data = dataProvider.level2FenjiaData
        // Fills a local list from the provider's cached response if nothing has arrived through
        // the callbacks yet. A non-empty local list is never replaced here.
        if (level2Data != null && level2Data.list.isNotEmpty() && fenjiaLevel2OriginalList.isEmpty()) {
            updateFenjiaLevel2Data(level2Data)
        }
        val level1Data = dataProvider.fenJiaDetailData
        if (level1Data != null && level1Data.fenJiaDetailList.isNotEmpty() && fenjiaLevel1OriginalList.isEmpty()) {
            updateFenjiaLevel1Data(level1Data)
        }
    }

    private fun buildFenjiaSortHeader(container: ViewContainer<*, *>) {
        fenjiaCurrentDataType
        val ctx = this
        container.View {
            attr {
                flexDirectionRow()
                height(30f)
            }
            View {
                attr {
                    flex(1f)
                    flexDirectionRow()
                }
                // Each column passes its fixed sort code: price 1, volume 2, bid rate 3,
                // proportion 4.
                ctx.buildFenjiaSortColumn(this, "成交价", 1, 1f, "left")
                ctx.buildFenjiaSortColumn(this, "成交量", 2, 1f, "right")
            }
            View {
                attr {
                    flex(1f)
                    flexDirectionRow()
                }
                ctx.buildFenjiaSortColumn(this, "竞买率", 3, 1f, "right")
                ctx.buildFenjiaSortColumn(this, "占比", 4, 1f, "right")
            }
        }
    }

    /**
     * Only "right" aligns content to the end; any other gravity string aligns to the start.
     */
    internal fun buildFenjiaSortColumn(
        container: ViewContainer<*, *>,
        title: String,
        targetSortBy: Int,
        weight: Float,
        gravity: String
    ) {
        container.View {
            attr {
                flex(weight)
                flexDirectionRow()
                alignItemsCenter()
                if (gravity == "right") {
                    justifyContentFlexEnd()
                } else {
                    justifyContentFlexStart()
                }
            }
            event {
                click {
                    // Re-sorts the current level's list in place, without a network request.
                    onFenjiaSortByClicked(targetSortBy)
                }
            }
            addText {
                attr {
                    text(title)
                }
            }
        }
    }

    internal fun buildFenjiaLevel2Item(container: ViewContainer<*, *>, item: FenjiaItemData) {
        val ctx = this
        container.View {
            attr {
                flexDirectionRow()
                height(30f)
                alignItemsCenter()
            }
            View {
                attr {
                    flex(1f)
                }
                addText {
                    attr {
                        text(item.bargainPrice)
                        // Price colour follows the stock's overall change, not a per-row value, so
                        // every row in a refresh shares one colour.
                        color(ctx.getPriceColor())
                    }
                }
            }
            View {
                attr {
                    flex(1f)
                }
                addText {
                    attr {
                        // Passing true converts shares to lots for non-HK stocks.
                        text(ctx.formatFenjiaVolume(item.volume, true))
                    }
                }
            }
            View {
                attr {
                    flex(1f)
                }
                addText {
                    attr {
                        text(item.bidRate)
                    }
                }
            }
            View {
                attr {
                    flex(1f)
                }
                addText {
                    attr {
                        text(item.proportion)
                    }
                }
            }
        }
    }

    internal fun buildFenjiaLevel1Item(container: ViewContainer<*, *>, item: FenjiaItemData) {
        val ctx = this
        container.View {
            attr {
                flexDirectionRow()
                height(30f)
                alignItemsCenter()
            }
            View {
                attr {
                    flex(1f)
                }
                addText {
                    attr {
                        text(item.bargainPrice)
                        color(ctx.getPriceColor())
                    }
                }
            }
            View {
                attr {
                    flex(1f)
                }
                addText {
                    attr {
                        // Level1 volume is formatted as-is, without the share-to-lot conversion.
                        text(ctx.formatFenjiaVolume(item.volume, false))
                    }
                }
            }
            View {
                attr {
                    flex(1f)
                }
                addText {
                    attr {
                        text(item.bidRate)
                    }
                }
            }
            View {
                attr {
                    flex(1f)
                }
                addText {
                    attr {
                        text(item.proportion)
                    }
                }
            }
        }
    }

    /**
     * Shown only while fenjiaDisplayList is empty.
     */
    internal fun buildFenjiaEmptyView(container: ViewContainer<*, *>) {
        container.View {
            attr {
                height(100f)
                allCenter()
            }
            addText {
                attr {
                    text("暂无数据")
                }
            }
        }
    }

    private fun updateFenjiaLevel2Data(data: Level2FenJiaDetailData) {
        // Bid rate and proportion arrive as numbers and are turned into two-decimal strings here;
        // the sorter parses them back to Double.
        val items = data.list.map {
            FenjiaItemData(
                it.bargainPrice,
                it.volume,
                it.bidRate.formatDouble(2),
                it.proportion.formatDouble(2),
                it.buyVolume,
                it.sellVolume,
                it.midVolume
            )
        }
        // The list is replaced, not appended to, and then re-sorted under the current sort
        // settings.
        fenjiaLevel2OriginalList.clear()
        fenjiaLevel2OriginalList.addAll(items)
        generateFenjiaLevel2SortedData()
    }

    private fun updateFenjiaLevel1Data(data: FenJiaDetailData) {
        // Level1 volume arrives as text; unparsable text becomes 0.0, so such rows sort as zero
        // volume.
        val items = data.fenJiaDetailList.map {
            FenjiaItemData(
                it.bargainPrice,
                it.volume.toDoubleOrNull() ?: 0.0,
                it.bidRate,
                it.proportion,
                it.buyVolume,
                it.sellVolume,
                it.midVolume
            )
        }
        fenjiaLevel1OriginalList.clear()
        fenjiaLevel1OriginalList.addAll(items)
        generateFenjiaLevel1SortedData()
    }

    /**
     * 点击排序列：同列切换升降序，换列则默认降序
     */
    internal fun onFenjiaSortByClicked(targetSortBy: Int) {
        // Example: with volume descending (2,1), tapping volume gives (2,2) and tapping it again
        // gives (2,1); tapping price then gives (1,1), descending.
        if (fenjiaSortBy == targetSortBy) {
            fenjiaOrderBy = if (fenjiaOrderBy != 2) 2 else 1
        } else {
            fenjiaSortBy = targetSortBy
            fenjiaOrderBy = 1
        }
        // Only the list of the current data type is re-sorted; the other level keeps its old order
        // until it is regenerated.
        if (fenjiaCurrentDataType == DATA_TYPE_LEVEL_TWO) {
            generateFenjiaLevel2SortedData()
        } else {
            generateFenjiaLevel1SortedData()
        }
    }

    private fun generateFenjiaLevel2SortedData() {
        var maxDeal = 0.0
        var maxDealStr = ""
        for (item in fenjiaLevel2OriginalList) {
            // The max starts at 0.0, so with negative or empty data the max stays 0.0.
            if (item.volume > maxDeal) {
                maxDeal = item.volume
            }
            val volumeStr = formatFenjiaVolume(item.volume, true)
            // Keeps the longest formatted string, for example "12.3万" over "9876"; ties keep the
            // earlier row.
            if (volumeStr.length > maxDealStr.length) {
                maxDealStr = volumeStr
            }
        }
        fenjiaLevel2MaxDeal = maxDeal
        fenjiaLevel2MaxDealStr = maxDealStr
        // Sorts a snapshot copy, so the observable original list is not reordered.
        val sorted = sortFenjiaList(fenjiaLevel2OriginalList.toList())
        // The cap is applied after sorting, so the top 20 are by the current sort column.
        val shown = if (!fenjiaIsShowAll) sorted.take(FENJIA_TOP_COUNT) else sorted
        fenjiaLevel2SortedList.clear()
        fenjiaLevel2SortedList.addAll(shown)
        // The display list is only touched when this level is both the active type and on screen.
        if (pageIndex == INDEX_FENJIA && fenjiaCurrentDataType == DATA_TYPE_LEVEL_TWO) {
            syncFenjiaDisplayList()
        }
    }

    /**
     * Level1 mirror of generateFenjiaLevel2SortedData, formatting volume without conversion.
     */
    private fun generateFenjiaLevel1SortedData() {
        var maxDeal = 0.0
        var maxDealStr = ""
        for (item in fenjiaLevel1OriginalList) {
            if (item.volume > maxDeal) {
                maxDeal = item.volume
            }
            val volumeStr = formatFenjiaVolume(item.volume, false)
            if (volumeStr.length > maxDealStr.length) {
                maxDealStr = volumeStr
            }
        }
        fenjiaLevel1MaxDeal = maxDeal
        fenjiaLevel1MaxDealStr = maxDealStr
        val sorted = sortFenjiaList(fenjiaLevel1OriginalList.toList())
        val shown = if (!fenjiaIsShowAll) sorted.take(FENJIA_TOP_COUNT) else sorted
        fenjiaLevel1SortedList.clear()
        fenjiaLevel1SortedList.addAll(shown)
        // Guarded the same way as the Level2 version.
        if (pageIndex == INDEX_FENJIA && fenjiaCurrentDataType == DATA_TYPE_LEVEL_ONE) {
            syncFenjiaDisplayList()
        }
    }

    /**
     * 按 fenjiaSortBy 排序：1 成交价，2 成交量，3 竞买率，4 占比；fenjiaOrderBy == 1 为降序
     */
    private fun sortFenjiaList(originalList: List<FenjiaItemData>): List<FenjiaItemData> {
        return originalList.sortedWith { first, second ->
            var firstValue: Double
            // secondValue stays 0.0 when the column text does not parse, matching the 0.0 fallback
            // on firstValue.
            var secondValue = 0.0
            when (fenjiaSortBy) {
                1 -> {
                    // Prices are stored as text and compared as Double.
                    firstValue = first.bargainPrice.toDoubleOrNull() ?: 0.0
                    second.bargainPrice.toDoubleOrNull()?.let { secondValue = it }
                }
                2 -> {
                    firstValue = first.volume
                    secondValue = second.volume
                }
                3 -> {
                    firstValue = first.bidRate.toDoubleOrNull() ?: 0.0
                    second.bidRate.toDoubleOrNull()?.let { secondValue = it }
                }
                4 -> {
                    firstValue = first.proportion.toDoubleOrNull() ?: 0.0
                    second.proportion.toDoubleOrNull()?.let { secondValue = it }
                }
                else -> {
                    // An unknown sort code makes every pair compare equal, so the stable sort
                    // keeps the received order.
                    firstValue = 0.0
                }
            }
            // Descending swaps the operands. Example: volumes 300 then 100 give 100.compareTo(300)
            // = -1, so 300 stays first.
            if (fenjiaOrderBy == 1) secondValue.compareTo(firstValue) else firstValue.compareTo(secondValue)
        }
    }

    private fun syncFenjiaDisplayList() {
        // Off the fenjia tab the list is emptied, so coming back always rebuilds it from the
        // sorted list.
        if (pageIndex != INDEX_FENJIA) {
            if (fenjiaDisplayList.isNotEmpty()) {
                fenjiaDisplayList.clear()
            }
            return
        }
        // The display list is a copy; later edits to the sorted list reach the screen only through
        // another sync.
        val source = if (fenjiaCurrentDataType == DATA_TYPE_LEVEL_TWO) fenjiaLevel2SortedList else fenjiaLevel1SortedList
        fenjiaDisplayList.clear()
        fenjiaDisplayList.addAll(source)
    }

    internal fun syncDadanDisplayList() {
        // Same rule as the fenjia list: rows are held only while the dadan tab is selected.
        if (pageIndex != INDEX_DADAN) {
            if (dadanDisplayList.isNotEmpty()) {
                dadanDisplayList.clear()
            }
            return
        }
        // The provider's accumulated deals include pages added by load-more.
        val deals = dataProvider.dadanDeals
        dadanDisplayList.clear()
        dadanDisplayList.addAll(deals)
    }

    /**
     * The local lists are cut or restored at once, then the provider is told and asked to refetch
     * fenjia data.
     */
    internal fun toggleFenjiaShowAll(showAll: Boolean) {
        fenjiaIsShowAll = showAll
        if (fenjiaCurrentDataType == DATA_TYPE_LEVEL_TWO) {
            generateFenjiaLevel2SortedData()
        } else {
            generateFenjiaLevel1SortedData()
        }
        // The provider's flag is set before refreshData so the request uses the new mode.
        dataProvider.fenjiaShowAll = showAll
        dataProvider.refreshData(INDEX_FENJIA)
    }

    /**
     * Volume is shown with one decimal above ten thousand in magnitude. Negative values are scaled
     * by magnitude, so they keep their sign.
     */
    internal fun formatFenjiaVolume(value: Double, isLevel2: Boolean): String {
        var volume = value
        // Level2 非港股数据单位为股，换算为手
        if (isLevel2 && !isHKMarket()) {
            // Example: 234,560 shares become 2,345.6 lots and then round to "2346"; 2,345,600
            // shares become 23,456 lots, and 2.3456 is passed to formatDouble(1) with "万".
            volume /= 100
        }
        return when {
            abs(volume) >= 1e8 -> (volume / 1e8).formatDouble(1) + "亿"
            abs(volume) >= 10000 -> (volume / 10000).formatDouble(1) + "万"
            else -> round(volume).toLong().toString()
        }
    }

}
