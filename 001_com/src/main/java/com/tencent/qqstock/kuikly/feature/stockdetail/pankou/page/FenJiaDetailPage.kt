/*
 * Shows a price-by-price trade breakdown for one stock, with rows of price, volume and two rate
 * values, plus summary and live price fields. On creation it reads the stock and market flags from
 * the page params and requests data through PankouNetworkProvider. The callback copies the result
 * into observable fields that the body reads, then rebuilds the sorted display list. The sort
 * column, sort direction and show-all flag are shared state: changing them re-sorts the rows
 * already loaded. A timer runs only while the page is visible. Every 5 seconds it asks for the HK
 * market status and reloads only when that status reports trading.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.datetime.DateTime
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.timer.Timer
import com.tencent.kuikly.core.views.RefreshView
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.common.constant.QSMarketStateKind
import com.tencent.qqstock.kuikly.common.ext.closePage2
import com.tencent.qqstock.kuikly.common.ext.showToast
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.Level2FenJiaDetailData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.Level2FenJiaItemData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.Level2FenJiaSummaryData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.provider.GetLevel2FenJiaCallback
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.provider.PankouNetworkProvider
import com.tencent.qqstock.kuikly.module.TPMarketStatusModule
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.refresh.RefreshButton
import kotlin.math.abs
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatDouble

/**
 * 逐笔成交明细页面
 *
 * 本页面支持以下功能：
 * 1. 按价格、成交量、买入占比、卖出占比四个维度排序
 * 2. 正序/逆序排序方式切换
 * 3. 显示全部/仅前20条切换
 * 4. 自动刷新功能（每5秒，仅港股交易时段）
 */
class FenJiaDetailPage : BasePager() {


    /**
     * 股票代码
     */
    internal var stockCode by observable("")
        private set

    /**
     * 股票名称
     */
    internal var stockName by observable("")
        private set

    /**
     * 是否为沪深市场
     */
    private var isHSMarket by observable(true)

    /**
     * 是否为港股市场
     */
    private var isHKMarket by observable(false)

    /**
     * 是否为科创板
     */
    internal var isHSGP_A_KCB by observable(false)
        private set

    /**
     * 是否为创业板
     */
    internal var isHSGP_A_CYB by observable(false)
        private set

    /**
     * 自动刷新定时器
     */
    private val autoRefreshTimer = Timer()

    /**
     * 逐笔成交明细数据
     */
    internal var level2FenJiaData by observable<Level2FenJiaDetailData?>(null)
        private set

    /**
     * 逐笔成交汇总数据
     */
    internal var summaryData by observable<Level2FenJiaSummaryData?>(null)
        private set

    /**
     * 逐笔成交明细列表
     */
    private var fenJiaList by observableList<Level2FenJiaDetailData.Level2FenJiaDetailItemData>()

    /**
     * 是否显示暂无数据
     */
    internal var showNoData by observable(false)
        private set

    /**
     * 是否正在刷新
     */
    internal var isRefreshing by observable(false)

    /**
     * 刷新文本
     */
    internal var refreshText by observable("下拉刷新")

    /**
     * 刷新按钮引用
     */
    internal var refreshButtonRef: RefreshButton? = null

    /**
     * RefreshView引用
     */
    internal lateinit var refreshRef: ViewRef<RefreshView>

    /**
     * 刷新时间戳
     */
    internal var refreshTime by observable(DateTime.currentTimestamp())
        private set

    /**
     * 是否显示全部逐笔成交（false=精简20条，true=全部）
     * 默认为 true（显示全部）
     */
    internal var isShowAll by observable(true)
        /**
         * Sent with each request, and also used locally to cut the sorted list to FENJIA_TOP_COUNT
         * rows when false.
         */
        private set

    /**
     * 当前价格
     */
    internal var currentPrice by observable("--")
        private set

    /**
     * 涨跌额
     */
    internal var priceChange by observable("--")
        private set

    /**
     * 涨跌幅
     */
    internal var priceChangePercent by observable("--")
        private set

    /**
     * 涨跌颜色
     */
    internal var priceColor by observable<Color?>(null)
        private set

    /**
     * 原始成交列表
     */
    private var fenjiaOriginalList by observableList<Level2FenJiaItemData>()

    /**
     * 排序后的列表
     */
    private var fenjiaSortedList by observableList<Level2FenJiaItemData>()

    /**
     * 当前排序字段索引 (1=价格, 2=成交, 3=买入占比, 4=卖出占比)
     * 默认按成交量排序
     */
    internal var fenjiaSortBy by observable(2)
        /**
         * Only onFenjiaSortByClicked changes this. Any value outside 1–4 makes the comparator
         * treat all rows as equal, and the stable sort then keeps the server order.
         */
        private set

    /**
     * 当前排序方向 (1=降序, 2=升序)
     */
    internal var fenjiaOrderBy by observable(1)
        /**
         * 1 sorts descending by comparing b to a; any other value sorts ascending.
         */
        private set

    /**
     * 当前成交最大值（原始值 volume）
     */
    internal var fenjiaMaxDeal by observable(0.0)
        /**
         * Recomputed on every sort. It stays 0.0 when the list is empty or no volume is positive.
         */
        private set

    /**
     * 最长的格式化成交量字符串
     */
    internal var fenjiaMaxDealStr by observable("")
        /**
         * The longest string formatLevel2Volume gives over all rows, first seen on ties. It is
         * empty when there are no rows.
         */
        private set

    /**
     * 显示列表
     * 当 isShowAll 为 false 时只显示前 20 条
     */
    internal var fenjiaDisplayList by observableList<Level2FenJiaItemData>()
        /**
         * Always holds the same rows as fenjiaSortedList, because generateFenjiaSortedData refills
         * both together.
         */
        private set

    /**
     * 股票数据提供者
     */
    private lateinit var networkProvider: PankouNetworkProvider

    /**
     * 页面创建回调
     */
    override fun created() {
        super.created()

        // 获取传递的参数
        getIntentParams()

        // 初始化数据提供者
        networkProvider = PankouNetworkProvider(this)

        // networkProvider must be assigned before this call, because initData reaches
        // requestLevel2FenJiaData, which reads the lateinit field.
        initData()
    }

    /**
     * 页面出现回调
     */
    override fun pageDidAppear() {
        super.pageDidAppear()
        // 启动自动刷新功能
        startAutoRefresh()
    }

    /**
     * 页面消失回调
     */
    override fun pageDidDisappear() {
        // Cancelling here stops background requests while the page is hidden.
        super.pageDidDisappear()
        // 停止自动刷新功能
        stopAutoRefresh()
    }

    /**
     * 获取传递的参数
     */
    private fun getIntentParams() {
        // Missing keys fall back to an empty code and name, isHSMarket true and the other flags
        // false.
        val params = pagerData.params
        stockCode = params.optString("stockCode", "")
        stockName = params.optString("stockName", "")
        isHSMarket = params.optBoolean("isHSMarket", true)
        isHKMarket = params.optBoolean("isHKMarket", false)
        isHSGP_A_KCB = params.optBoolean("isHSGP_A_KCB", false)
        isHSGP_A_CYB = params.optBoolean("isHSGP_A_CYB", false)
    }

    /**
     * 初始化数据
     */
    internal fun initData() {
        // On the first call from created the button ref may still be null, so the safe call skips
        // the animation. The response callback clears both states.
        isRefreshing = true
        refreshButtonRef?.startAnimation()
        requestLevel2FenJiaData()
    }

    /**
     * 请求逐笔成交明细数据
     */
    private fun requestLevel2FenJiaData() {
        val baseStockData = com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.BaseStockData().apply {
            code = stockCode
            name = stockName
        }

        // isShowAll is sent to the server, so a change of mode needs a new request as well as a
        // local cut.
        networkProvider.refreshLevel2FenJiaData(baseStockData, isShowAll, object : GetLevel2FenJiaCallback {
            override fun onLevel2FenJiaDataReturn(
                errorCode: Int,
                stockData: com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.BaseStockData,
                data: Level2FenJiaDetailData?
            ) {
                // Refresh state is reset before errorCode is checked, so both success and failure
                // stop the spinner and the pull-to-refresh view.
                isRefreshing = false
                refreshTime = DateTime.currentTimestamp()
                refreshButtonRef?.stopRefreshAnimation()
                // refreshRef is lateinit and is set by the view tree. The guard avoids an
                // exception if a response arrives before it is set.
                if (::refreshRef.isInitialized) {
                    refreshRef.view?.endRefresh()
                }

                // Success needs errorCode 0 and non-null data. On failure the previously loaded
                // lists stay as they were and only showNoData and a toast change.
                if (errorCode == 0 && data != null) {
                    level2FenJiaData = data
                    // 提取成交明细列表
                    fenJiaList.clear()
                    // fenJiaList keeps the raw items; updateFenjiaData builds the sortable rows
                    // separately from the same data.list.
                    fenJiaList.addAll(data.list)
                    // 提取汇总数据
                    data.index?.let {
                        // When data.index is null, summaryData keeps its previous value.
                        summaryData = Level2FenJiaSummaryData(
                            buyVolume = it.buyVolume,
                            sellVolume = it.sellVolume,
                            midVolume = it.midVolume,
                            totalVolume = it.totalVolume,
                            tradeCount = it.tradeCount,
                            avgPrice = it.avgPrice
                        )
                    }
                    // 提取实时价格数据
                    data.qt?.let { qt ->
                        updatePriceView(qt)
                    }
                    // 同步更新排序数据
                    updateFenjiaData(data)
                    showNoData = false
                } else {
                    showNoData = true
                    // The label says success, but the value printed is the error code.
                    KLog.e(TAG, "请求失败: success=$errorCode")
                    showToast("网络错误，请检查网络设置")
                }
            }
        })
    }

    /**
     * 更新价格视图
     */
    private fun updatePriceView(qt: Level2FenJiaDetailData.FenJiaDetailQt) {
        val zde = qt.zde
        // The colour stays heavyGray when zde is empty or fails to parse.
        var color = theme.heavyGray
        if (zde.isNotEmpty()) {
            try {
                val diff = zde.toDouble()
                // Differences within 1e-8 of zero count as unchanged. For example, "-0.05" gives
                // priceDown and "0.12" gives priceUp.
                color = if (abs(diff) < 0.00000001) {
                    theme.heavyGray
                } else if (diff > 0) {
                    theme.priceUp
                } else {
                    theme.priceDown
                }
            } catch (e: Exception) {
                KLog.e(TAG, "解析涨跌额失败: ${e.message}")
            }
        }
        priceColor = color
        currentPrice = qt.price.ifEmpty { "--" }
        priceChange = if (zde.isEmpty()) {
            "--"
        } else {
            // An unparseable zde falls back to 0.0, so it is shown as is without a plus sign. For
            // example, "1.23" becomes "+1.23".
            val diff = zde.toDoubleOrNull() ?: 0.0
            if (diff > 0 && zde != "0.000") "+$zde" else zde
        }
        val zdf = qt.zdf
        priceChangePercent = if (zdf.isEmpty()) "--" else {
            // Any text not starting with "-" and not a literal zero gets a plus sign. For example,
            // "2.5" becomes "+2.5%", "-1.2" becomes "-1.2%" and "0.00" becomes "0.00%".
            if (!zdf.startsWith("-") && zdf != "0.00" && zdf != "0") "+$zdf%" else "$zdf%"
        }
    }

    /**
     * 启动自动刷新功能
     * 港股交易时段每5秒刷新一次
     */
    private fun startAutoRefresh() {
        // Cancelling first keeps repeated appear events from stacking timers.
        stopAutoRefresh()
        // The 5000 ms interval is passed for both timing arguments after conversion from Long to
        // Int.
        autoRefreshTimer.schedule(AUTO_REFRESH_INTERVAL.toInt(), AUTO_REFRESH_INTERVAL.toInt()) {
            autoRefresh()
        }
    }

    /**
     * 停止自动刷新功能
     */
    private fun stopAutoRefresh() {
        autoRefreshTimer.cancel()
    }

    /**
     * 自动刷新逐笔成交明细数据
     */
    private fun autoRefresh() {
        // The HK status is queried whatever isHKMarket says. The cast throws if the module
        // acquired is not a TPMarketStatusModule.
        val marketModule = acquireModule("KuiklyBridgeMarketStatusModule") as TPMarketStatusModule
        marketModule.marketStatus(QSMarketStateKind.HK) { jsonData ->
            val isTrading = jsonData?.optBoolean("status", false) ?: false
            // A reload happens only when the callback gets non-null JSON whose status is true. A
            // null payload or a missing key means no refresh.
            if (jsonData != null && isTrading) {
                // Goes through initData, so each auto refresh also restarts the button animation.
                initData()
            }
        }
    }

    /**
     * 返回上一页
     */
    internal fun goBack() {
        closePage2()
    }


    /**
     * 更新逐笔成交数据
     */
    private fun updateFenjiaData(data: Level2FenJiaDetailData) {
        // 生成原始数据列表
        val items = data.list.map { listData ->
            Level2FenJiaItemData(
                bargainPrice = listData.bargainPrice,
                volume = listData.volume,
                bidRate = listData.bidRate.formatDouble(2),
                proportion = listData.proportion.formatDouble(2),
                buyVolume = listData.buyVolume,
                sellVolume = listData.sellVolume,
                midVolume = listData.midVolume,
            )
        }
        // The list is cleared and refilled rather than reassigned, because the delegate is an
        // observable list.
        fenjiaOriginalList.clear()
        fenjiaOriginalList.addAll(items)
        // 生成排序后的数据
        generateFenjiaSortedData()
    }

    private fun isHKMarketCode(): Boolean {
        // The case-insensitive "hk" prefix decides the volume unit in formatLevel2Volume.
        return stockCode.startsWith("hk", ignoreCase = true)
    }

    private fun formatLevel2Volume(volume: Double): String {
        // Non-HK volumes are divided by 100 first. For example, a non-HK 2,500,000 becomes 25,000,
        // which is at least 10000, giving 2.5万. An HK 150,000,000 gives 1.5亿.
        val normalizedVolume = if (isHKMarketCode()) volume else volume / 100.0
        return when {
            abs(normalizedVolume) >= 100000000 -> (normalizedVolume / 100000000).formatDouble(1) + "亿"
            // Below 10000 the value is rounded with rint, half to even, so 1234.5 becomes 1234.
            abs(normalizedVolume) >= 10000 -> (normalizedVolume / 10000).formatDouble(1) + "万"
            else -> Math.rint(normalizedVolume).toLong().toString()
        }
    }

    /**
     * 生成排序后的成交数据
     */
    private fun generateFenjiaSortedData() {
        // 1. 更新最大值
        var maxDeal = 0.0
        // Both maxima scan every original row, not only the rows shown in compact mode.
        var maxDealStr = ""
        for (item in fenjiaOriginalList) {
            if (item.volume > maxDeal) {
                maxDeal = item.volume
            }
            val volumeStr = formatLevel2Volume(item.volume)
            // Compares by character count, so the widest label is chosen, not the largest number.
            if (volumeStr.length > maxDealStr.length) {
                maxDealStr = volumeStr
            }
        }
        fenjiaMaxDeal = maxDeal
        fenjiaMaxDealStr = maxDealStr

        // 2. 创建排序后的新数组
        val sorted = fenjiaOriginalList.toList().sortedWith { a, b ->
            val av: Double
            val bv: Double
            // Price and rate strings that fail to parse count as 0.0 and group together at one
            // end.
            when (fenjiaSortBy) {
                1 -> {
                    av = a.bargainPrice.toDoubleOrNull() ?: 0.0
                    bv = b.bargainPrice.toDoubleOrNull() ?: 0.0
                }
                2 -> {
                    av = a.volume
                    bv = b.volume
                }
                3 -> {
                    av = a.bidRate.toDoubleOrNull() ?: 0.0
                    bv = b.bidRate.toDoubleOrNull() ?: 0.0
                }
                4 -> {
                    av = a.proportion.toDoubleOrNull() ?: 0.0
                    bv = b.proportion.toDoubleOrNull() ?: 0.0
                }
                else -> {
                    av = 0.0
                    bv = 0.0
                }
            }
            // Descending order comes from swapping the operands rather than reversing the list.
            if (fenjiaOrderBy == 1) bv.compareTo(av) else av.compareTo(bv)
        }

        // 3. 更新列表，完全替换数组
        val displayed = if (!isShowAll) sorted.take(FENJIA_TOP_COUNT) else sorted
        // Both lists are cleared and refilled so observers see a full replacement.
        fenjiaSortedList.clear()
        fenjiaSortedList.addAll(displayed)
        fenjiaDisplayList.clear()
        fenjiaDisplayList.addAll(displayed)
    }

    /**
     * 列头点击事件处理
     */
    internal fun onFenjiaSortByClicked(targetSortBy: Int) {
        // Clicking the current column flips the direction; a new column starts descending. For
        // example, from column 2 direction 1, clicking 2 gives direction 2, and clicking 3 gives
        // column 3 direction 1.
        if (fenjiaSortBy == targetSortBy) {
            fenjiaOrderBy = if (fenjiaOrderBy == 2) 1 else 2
        } else {
            fenjiaSortBy = targetSortBy
            fenjiaOrderBy = 1
        }
        generateFenjiaSortedData()
    }

    /**
     * 切换显示/精简模式
     */
    internal fun toggleFenjiaShowAll(showAll: Boolean) {
        // Re-sorting the loaded rows first updates the list at once. initData then fetches again
        // because the request carries isShowAll.
        isShowAll = showAll
        generateFenjiaSortedData()
        initData()
    }

    override fun body(): ViewBuilder {
        return {
            View {
                // The page root is captured before the body builder adds its children.
                attr { capturePageRoot(this@FenJiaDetailPage) }
                buildFenjiaDetailBody(this@FenJiaDetailPage)
            }
        }
    }


    /**
     * 构建导航栏
     */
    internal fun ViewContainer<*, *>.buildNavigationBar() {
        View {
            attr {
                this.buildNavigationBar()
            }
            // 非 Pad 设备显示股票代码与名称
            vif({ !com.tencent.qqstock.kuikly.base.Env.isPad }) {
                View {
                    attr {
                        this.buildNavigationBarLeftSection()
                    }
                    // 股票代码
                    Text {
                        attr {
                            text(stockCode)
                            this.buildNavigationBarStockCodeText()
                        }
                    }
                    // 股票名称+"逐笔"
                    Text {
                        attr {
                            // The name is shown as-is; when it is empty only the suffix remains
                            // after the space.
                            text("$stockName 逐笔")
                            this.buildNavigationBarStockNameText()
                        }
                    }
                }
            }

            View {
                attr {
                    this.buildNavigationBarRightSection()
                }
            }
        }
    }

    /**
     * 构建空数据视图
     */
    internal fun ViewContainer<*, *>.buildFenjiaEmptyView() {
        View {
            attr {
                // Styling comes from FenJiaDetailEmptyViewAttr, which receives this page.
                FenJiaDetailEmptyViewAttr(this@FenJiaDetailPage).invoke(this)
            }
            this.addText {
                attr {
                    text("暂无逐笔成交明细数据")
                }
            }
        }
    }
    companion object {
        private const val TAG = "FenJiaDetailPage"
        private const val AUTO_REFRESH_INTERVAL = 5000L  // 自动刷新间隔：5秒
        /**
         * Applies only when isShowAll is false; the cut is made after sorting, so it keeps the top
         * rows in the current order.
         */
        private const val FENJIA_TOP_COUNT = 20          // 精简模式下仅显示前20条
    }
}
