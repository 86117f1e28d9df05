/*
 * Keeps the reactive state behind a stock's order-book, large-deal and price-distribution tabs,
 * and fills that state from network replies. refreshData sends a tab type to one private request
 * method. Each of those methods passes an anonymous callback to PankouNetworkProvider, and the
 * callback writes the reply into observable fields, then notifies whichever listener callbacks are
 * set, with refreshResultCallback told of success or failure. The order-book path pads the buy and
 * sell lists with placeholder rows so both sides show the same number of rows, at least ten. Large
 * deals are paged by the last deal ID, and a generation counter lets a refresh void a load-more
 * that is still pending.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.provider

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.pager.IPager
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.BaseStockData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.BigDealData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.BuySellOrderResp
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.EachDeal
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenJiaDetailData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.GetPositionData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.Level2FenJiaDetailData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.Level2FenJiaSummaryData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.OrderQueue
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.PankouDealData
import kotlin.math.abs

/**
 * 分价/大单/盘口 数据请求管理类
 * 负责根据当前显示的 tab，请求对应类型的数据（分价/大单/盘口）
 */
class FenjiaDadanDataProvider(
    private val pager: IPager,
    private val stockData: BaseStockData,
    private val isLevel2: Boolean = false
) {

    companion object {
        private const val TAG = "FenjiaDadanDataProvider"
        /** 默认列表大小（买卖盘口） */
        private const val DEFAULT_LIST_SIZE = 10

        /** 数据类型常量 */
        const val TYPE_PANKOU = 0
        /**
         * TYPE_DADAN is also the starting value of currentDataType, and refreshData ignores any
         * int that is not one of these three values.
         */
        const val TYPE_DADAN = 1
        const val TYPE_FENJIA = 2

        /** 数据状态常量 */
        const val STATUS_IDLE = -1
        /**
         * The delegate-queue request sets this to DOWNLOADING when it starts and to COMPLETE or
         * FAILED in its reply; the large-deal and price-distribution requests leave it unchanged.
         */
        const val STATUS_DOWNLOADING = 0
        const val STATUS_COMPLETE = 1
        const val STATUS_FAILED = 2
    }

    /** 刷新结果回调 */
    var refreshResultCallback: FenJiaDaDanRefreshResultCallback? = null

    /** 委托队列数据回调 */
    var delegateQueueCallback: DelegateQueueDataCallback? = null

    /** 盘口数据回调 */
    var pankouDataCallback: PankouDataCallback? = null

    /** 分价数据回调 */
    var fenJiaDataCallback: FenJiaDataCallback? = null

    /** 大单总量更新回调 */
    var totalVolumeCallback: DaDanTotalVolumeCallback? = null

    /** 大单加载更多回调 */
    var loadMoreCallback: DaDanLoadMoreCallback? = null

    /** 当前数据类型（由外部更新） */
    var currentDataType by observable(TYPE_DADAN)

    /** 网络请求提供者 */
    private val networkProvider = PankouNetworkProvider(pager)

    // ============ 盘口数据流（自包含） ============
    /** 买卖盘口数据 */
    var positionData by observable<GetPositionData?>(null)

    /** 委托队列数据 */
    var delegateQueueData by observable<BuySellOrderResp?>(null)

    /** 上一次委托队列数据 */
    var lastDelegateQueueData by observable<BuySellOrderResp?>(null)

    /** 接口返回的买卖单队列（价格/位置） */
    var buyOrderQueue by observable<OrderQueue?>(null)
    /**
     * Each successful delegate reply replaces both queues, and a queue missing from the reply sets
     * its field to null.
     */
    var sellOrderQueue by observable<OrderQueue?>(null)

    /** 委托队列加载状态 */
    var delegateQueueLoading by observable(false)
    /**
     * Loading turns true when a request is sent and false when any reply arrives; the failed flag
     * is reset at each request start and set only by a failed reply.
     */
    var delegateQueueLoadFailed by observable(false)

    /** 当前选中买1/买2/买3盘口的位置参数 */
    var selectedBuyPos by observable(0)
    /**
     * These start at position 0 and an empty price, change on a click, and are then overwritten by
     * the position and price the server returns for each queue, so the next plain refresh asks
     * again for what the last reply reported.
     */
    var selectedSellPos by observable(0)
    var selectedBuyPrice by observable("")
    var selectedSellPrice by observable("")

    /** 是否由用户点击触发请求 */
    var triggerByClicked by observable(false)
    /**
     * Both flags are copied from the request arguments only when the reply arrives, so they
     * describe the last finished request, not the pending one; requestPankouData passes false for
     * both.
     */
    var triggerFromBuy by observable(false)

    // ============ Level1 大单数据流 ============
    /** 大单数据 */
    var bigDealData by observable<BigDealData?>(null)

    /** 大单数据列表 */
    var dadanDeals by observableList<EachDeal>()

    /** 大单数据分页状态 */
    private var currentStartId = ""
    /**
     * A refresh increments this, and a load-more records it when sent and treats its reply as
     * stale if the value has changed since.
     */
    private var dadanRequestGeneration = 0
    /**
     * Set false when a load-more finds no start ID; otherwise each successful load-more sets it by
     * page fullness: with a page size of 100, 100 returned deals give true and 37 give false.
     */
    var dadanHasMoreData by observable(true)
    var dadanIsLoading by observable(false)
    /**
     * Page size for both the refresh and load-more requests, and the number a load-more page must
     * reach to count as full.
     */
    private val dadanRequestCount = 100

    // ============ Level2 分价数据流 ============
    /** Level2 分价数据 */
    var level2FenjiaData by observable<Level2FenJiaDetailData?>(null)

    /** Level2 分价概览 */
    var level2FenjiaSummary by observable<Level2FenJiaSummaryData?>(null)

    // ============ Level1 分价数据流 ============
    /** Level1 分价数据 */
    var fenJiaDetailData by observable<FenJiaDetailData?>(null)

    /** 分价是否展示全部 */
    var fenjiaShowAll by observable(true)

    // ============ 共用 ============
    /** 前收数据 */
    var yesterdayPrice by observable<Double?>(null)

    /** 屏幕高度 */
    var screenHeight by observable(0)

    /** 当前数据状态（idle/downloading/complete/failed） */
    var status by observable(STATUS_IDLE)

    /**
     * 更新当前数据类型
     * @param type 数据类型：TYPE_PANKOU/TYPE_DADAN/TYPE_FENJIA
     */
    fun updateCurrentDataType(type: Int) {
        // Only stores the type and sends no request, so callers still call refreshData to load the
        // tab.
        currentDataType = type
    }

    /**
     * 买卖盘口点击（买1/买2/买3 或 卖1/卖2/卖3），触发请求委托队列
     */
    fun onPositionItemClicked(isBuy: Boolean, position: Int, price: String) {
        // Only the clicked side's selection changes; the other side keeps its last position and
        // price, and both sides are sent together.
        if (isBuy) {
            selectedBuyPos = position
            selectedBuyPrice = price
        } else {
            selectedSellPos = position
            selectedSellPrice = price
        }
        // 用新的选中参数重新请求委托队列
        requestDelegateQueue(
            buyPos = selectedBuyPos,
            buyPrice = selectedBuyPrice,
            sellPos = selectedSellPos,
            sellPrice = selectedSellPrice,
            triggerByClicked = true,
            triggerFromBuy = isBuy
        )
    }

    /**
     * 刷新数据
     * @param type 数据类型（可与 currentDataType 一致，也可独立指定）
     */
    fun refreshData(type: Int) {
        // Any type other than the three constants does nothing: no request and no callback.
        when (type) {
            TYPE_PANKOU -> requestPankouData()
            TYPE_DADAN -> requestDadanData()
            TYPE_FENJIA -> requestFenjiaData()
        }
    }

    /**
     * 加载更多大单数据（分页）
     */
    fun loadMoreDadanData() {
        // This guard only covers load-more. A requestDadanData refresh starts a new generation and
        // clears dadanIsLoading, so a late load-more reply from before it adds no deals and only
        // ends the footer's loading state.
        if (dadanIsLoading) {
            KLog.d(TAG, "loadMoreDadanData: already loading")
            return
        }
        // The start ID is empty when no refresh has stored a last deal ID, when the last stored
        // deal had none, or after clearData; paging then stops.
        if (currentStartId.isEmpty()) {
            KLog.d(TAG, "loadMoreDadanData: currentStartId is empty")
            dadanHasMoreData = false
            return
        }
        // Set before sending, so a second call while this one is pending returns at the guard
        // above.
        dadanIsLoading = true
        // Recorded now and compared in the reply; because requestDadanData increments the counter,
        // a reply sent before a refresh fails the check.
        val generation = dadanRequestGeneration
        networkProvider.refreshMultiPageBigDealData(
            stockData, isLevel2, dadanRequestCount, currentStartId, "down",
            object : GetMultiPageBigDealCallback {
                override fun onBigDealDataReturn(
                    success: Int, stockData: BaseStockData, bigDealData: BigDealData?, hasMore: Boolean
                ) {
                    if (generation != dadanRequestGeneration) {
                        loadMoreCallback?.onLoadMoreFailed()
                        return
                    }
                    // Cleared only for a reply from the current generation.
                    dadanIsLoading = false
                    if (success == 0 && bigDealData != null) {
                        // A full page is read as a sign that more may follow; a null mDeals
                        // compares null with 100 and gives false.
                        dadanHasMoreData = bigDealData.mDeals?.size == dadanRequestCount
                        bigDealData.mDeals?.let { deals ->
                            if (deals.isNotEmpty()) {
                                dadanDeals.addAll(deals)
                                // The next page starts from the ID of the last appended deal, and
                                // an empty page keeps the old start ID.
                                currentStartId = deals.lastOrNull()?.dealID ?: ""
                            }
                        }
                        loadMoreCallback?.onLoadMoreComplete(bigDealData, dadanHasMoreData)
                    } else {
                        loadMoreCallback?.onLoadMoreFailed()
                    }
                }
            }
        )
    }

    /**
     * 清空所有数据
     */
    fun clearData() {
        // Resets the data fields and the start ID, which stops load-more until the next refresh;
        // selections, trigger and loading flags, dadanHasMoreData, fenjiaShowAll and screenHeight
        // keep their values.
        bigDealData = null
        dadanDeals.clear()
        level2FenjiaData = null
        level2FenjiaSummary = null
        fenJiaDetailData = null
        yesterdayPrice = null
        positionData = null
        delegateQueueData = null
        lastDelegateQueueData = null
        buyOrderQueue = null
        sellOrderQueue = null
        status = STATUS_IDLE
        currentStartId = ""
    }

    /**
     * 外部通知前收数据更新
     */
    fun notifyYesterdayPrice(price: Double?) {
        yesterdayPrice = price
    }

    /**
     * 生命周期销毁（目前无额外资源需释放）
     */
    fun onDestroy() {
        clearData()
    }

    // ============ 盘口数据相关（自包含） ============

    /**
     * 买盘列表
     */
    fun buyList(): ObservableList<PankouDealData>? = positionData?.buyQuote

    /**
     * 卖盘列表
     */
    fun sellList(): ObservableList<PankouDealData>? = positionData?.sellQuote

    /**
     * 判断买卖盘口数据是否有效
     */
    fun buySellListValid(): Boolean {
        // True once both lists exist, even if empty; each handled delegate-queue reply leaves both
        // lists in place, so false means none has been handled since creation or clearData.
        val buyList = buyList()
        val sellList = sellList()
        return buyList != null && sellList != null
    }

    /**
     * 判断买卖盘口列表是否均为空
     */
    fun buySellListEmpty(): Boolean {
        // Both lists must exist and be empty; a missing list makes this false.
        val buyList = buyList()
        val sellList = sellList()
        return buyList != null && buyList.isEmpty() && sellList != null && sellList.isEmpty()
    }

    /**
     * 内部：刷新盘口数据（复用 requestDelegateQueue 逻辑）
     */
    private fun requestPankouData() {
        // A plain refresh sends the current selections again and marks the request as not coming
        // from a click.
        requestDelegateQueue(
            buyPos = selectedBuyPos,
            buyPrice = selectedBuyPrice,
            sellPos = selectedSellPos,
            sellPrice = selectedSellPrice,
            triggerByClicked = false,
            triggerFromBuy = false
        )
    }

    /**
     * 内部：请求委托队列
     */
    private fun requestDelegateQueue(
        buyPos: Int,
        buyPrice: String,
        sellPos: Int,
        sellPrice: String,
        triggerByClicked: Boolean,
        triggerFromBuy: Boolean
    ) {
        // An empty code fails at once through onRefreshFailed, without changing status or the
        // loading flags.
        val stockCode = stockData.code
        if (stockCode.isEmpty()) {
            KLog.e(TAG, "requestDelegateQueue: stockCode is empty")
            refreshResultCallback?.onRefreshFailed()
            return
        }

        // DOWNLOADING and the loading flag are set before sending and cleared by the reply, and a
        // failed flag left from the previous try is reset here.
        status = STATUS_DOWNLOADING
        delegateQueueLoading = true
        delegateQueueLoadFailed = false

        networkProvider.requestDelegateQueue(
            stockCode = stockCode,
            buyPos = buyPos,
            buyPrice = buyPrice,
            sellPos = sellPos,
            sellPrice = sellPrice,
            callback = object : GetDelegateQueueCallback {
                override fun onDelegateQueueReturn(success: Int, delegateQueueResp: BuySellOrderResp?) {
                    delegateQueueLoading = false
                    if (success == 0 && delegateQueueResp != null) {
                        // 更新状态
                        status = STATUS_COMPLETE
                        // The previous reply is kept before it is replaced, so observers can
                        // compare old and new; on failure delegateQueueData becomes null and
                        // lastDelegateQueueData keeps its value.
                        lastDelegateQueueData = delegateQueueData
                        delegateQueueData = delegateQueueResp

                        val deleData = delegateQueueResp.data
                        val order = deleData?.order
                        if (order != null) {
                            // 更新队列及位置信息
                            order.buyOrderQueue?.let { q ->
                                buyOrderQueue = q
                                // The server's position and price replace the local selection, and
                                // a null price becomes an empty string.
                                selectedBuyPos = q.position
                                selectedBuyPrice = q.price?.toString() ?: ""
                            } ?: run { buyOrderQueue = null }
                            order.sellOrderQueue?.let { q ->
                                sellOrderQueue = q
                                selectedSellPos = q.position
                                selectedSellPrice = q.price?.toString() ?: ""
                            } ?: run { sellOrderQueue = null }

                            // 更新盘口位置结构
                            val newPositionData = GetPositionData().apply {
                                // Each side is parsed into a new observable list; a missing side
                                // stays null here and becomes ten placeholder rows in the padding
                                // step.
                                buyQuote = order.buyPosition?.let { toObservableList(PankouDealData.parseDealList(it)) }
                                sellQuote = order.sellPosition?.let { toObservableList(PankouDealData.parseDealList(it)) }
                                status = order.status
                            }
                            // Padding runs before the assignment, so observers of positionData see
                            // finished lists. Example: 7 buy rows and 12 sell rows become 10 and
                            // 12, then 12 and 12.
                            makeDefaultBuySellDataForPositionData(newPositionData)
                            positionData = newPositionData
                        } else {
                            // With no order block, the stored queues and position data are
                            // dropped, and makeDefaultBuySellDataIfNecessary then builds ten empty
                            // rows per side.
                            positionData = null
                            buyOrderQueue = null
                            sellOrderQueue = null
                            makeDefaultBuySellDataIfNecessary()
                        }

                        // The labelled this is required: the parameters of the same name shadow
                        // these properties, and a plain this would be the callback object.
                        this@FenjiaDadanDataProvider.triggerByClicked = triggerByClicked
                        this@FenjiaDadanDataProvider.triggerFromBuy = triggerFromBuy

                        // 通知外部监听回调
                        delegateQueueCallback?.onDelegateQueueUpdate(delegateQueueResp)
                        // Listeners are notified only after every field is updated, in this order,
                        // and receive the padded positionData.
                        pankouDataCallback?.onPankouDataReturn(positionData, buyOrderQueue, sellOrderQueue)
                        refreshResultCallback?.onRefreshComplete(delegateQueueResp)
                    } else {
                        // 请求失败
                        status = STATUS_FAILED
                        delegateQueueLoadFailed = true
                        delegateQueueData = null
                        makeDefaultBuySellDataIfNecessary()
                        this@FenjiaDadanDataProvider.triggerByClicked = triggerByClicked
                        this@FenjiaDadanDataProvider.triggerFromBuy = triggerFromBuy
                        KLog.e(TAG, "requestDelegateQueue failed: success=$success")
                        refreshResultCallback?.onRefreshFailed()
                    }
                }
            }
        )
    }

    /**
     * Copies the parsed plain List into a new ObservableList so the quote fields get an observable
     * type.
     */
    private fun <T> toObservableList(list: List<T>): ObservableList<T> =
        ObservableList<T>().apply { addAll(list) }

    /**
     * 用占位数据把盘口列表补齐到默认数量
     */
    private fun createDefaultDealItemsToDefaultSize(quoteList: ObservableList<PankouDealData>) {
        // A list already at or above DEFAULT_LIST_SIZE gives addNum of zero or less, so the loop
        // adds nothing: 4 rows get 6 placeholders, and 13 rows stay at 13.
        val addNum = DEFAULT_LIST_SIZE - quoteList.size
        for (i in 0 until addNum) {
            quoteList.add(PankouDealData())
        }
    }

    /**
     * 平齐左右两边的列表行数
     */
    private fun adjustBuySellListItemNum(buyQuote: ObservableList<PankouDealData>, sellQuote: ObservableList<PankouDealData>) {
        // Pads the shorter list until both lengths match and never trims the longer one: 10 and 15
        // rows become 15 and 15, and equal lengths return at once.
        val diff = abs(buyQuote.size - sellQuote.size)
        if (diff == 0) return
        val fillTarget = if (buyQuote.size >= sellQuote.size) sellQuote else buyQuote
        for (i in 0 until diff) {
            fillTarget.add(PankouDealData())
        }
    }

    /**
     * 判断并构造默认的买卖盘口列表
     */
    private fun makeDefaultBuySellDataIfNecessary() {
        // Existing position data is padded in place; if there is none, new data with ten
        // placeholder rows per side is created.
        val posData = positionData
        if (posData != null) {
            makeDefaultBuySellDataForPositionData(posData)
        } else {
            positionData = GetPositionData().apply {
                buyQuote = ObservableList<PankouDealData>().apply {
                    for (i in 0 until DEFAULT_LIST_SIZE) add(PankouDealData())
                }
                sellQuote = ObservableList<PankouDealData>().apply {
                    for (i in 0 until DEFAULT_LIST_SIZE) add(PankouDealData())
                }
            }
        }
    }

    /**
     * Creates a list of ten placeholders for any missing side, pads each present side to ten, then
     * evens the two sides, so both end up non-null, equal in length and at least ten rows long.
     */
    private fun makeDefaultBuySellDataForPositionData(posData: GetPositionData) {
        posData.buyQuote?.let { createDefaultDealItemsToDefaultSize(it) } ?: run {
            posData.buyQuote = ObservableList<PankouDealData>().apply {
                for (i in 0 until DEFAULT_LIST_SIZE) add(PankouDealData())
            }
        }
        posData.sellQuote?.let { createDefaultDealItemsToDefaultSize(it) } ?: run {
            posData.sellQuote = ObservableList<PankouDealData>().apply {
                for (i in 0 until DEFAULT_LIST_SIZE) add(PankouDealData())
            }
        }
        posData.buyQuote?.let { b ->
            posData.sellQuote?.let { s ->
                adjustBuySellListItemNum(b, s)
            }
        }
    }

    // ============ 内部请求方法 ============

    private fun requestDadanData() {
        // Because the start ID is cleared before the reply arrives, a load-more called in between
        // stops at the empty-ID check and sets dadanHasMoreData to false.
        currentStartId = ""
        dadanRequestGeneration++
        dadanIsLoading = false

        // The same call that load-more makes, but with an empty start ID.
        networkProvider.refreshMultiPageBigDealData(
            stockData, isLevel2, dadanRequestCount, "", "down",
            object : GetMultiPageBigDealCallback {
                override fun onBigDealDataReturn(
                    success: Int, stockData: BaseStockData, data: BigDealData?, hasMore: Boolean
                ) {
                    if (success == 0 && data != null) {
                        bigDealData = data
                        // The list and start ID are replaced only when mDeals is non-null; with a
                        // null mDeals, bigDealData changes but the old deals and start ID remain.
                        data.mDeals?.let { dealsList ->
                            dadanDeals.clear()
                            dadanDeals.addAll(dealsList)
                            // Stores the cursor for loadMoreDadanData; an empty list leaves it
                            // empty, which stops paging.
                            currentStartId = dealsList.lastOrNull()?.dealID ?: ""
                        }
                        totalVolumeCallback?.onTotalVolumeUpdate(data.mTotalVolume)
                        refreshResultCallback?.onRefreshComplete(data)
                    } else {
                        KLog.e(TAG, "requestDadanData failed: success=$success")
                        refreshResultCallback?.onRefreshFailed()
                    }
                }
            }
        )
    }

    private fun requestFenjiaData() {
        // isLevel2 is fixed at construction, so one provider always uses the same
        // price-distribution request.
        if (isLevel2) {
            requestLevel2FenjiaData()
        } else {
            requestLevel1FenjiaData()
        }
    }

    private fun requestLevel1FenjiaData() {
        // The Level 1 reply stores the data and notifies only refreshResultCallback;
        // fenJiaDataCallback is called only on the Level 2 path.
        networkProvider.refreshFenJiaData(stockData, object : GetFenJiaCallback {
            override fun onFenJiaDataReturnSuccess(data: FenJiaDetailData) {
                fenJiaDetailData = data
                KLog.d(
                    TAG, "requestLevel1FenjiaData success: ${data.fenJiaDetailList.size} items"
                )
                refreshResultCallback?.onRefreshComplete(data)
            }

            override fun onFenJiaDataReturnFailed(errcode: Int) {
                KLog.e(TAG, "requestLevel1FenjiaData failed: errcode=$errcode")
                refreshResultCallback?.onRefreshFailed()
            }
        })
    }

    private fun requestLevel2FenjiaData() {
        // fenjiaShowAll is read when the request is sent, so a later change affects only the next
        // refreshData(TYPE_FENJIA) call.
        networkProvider.refreshLevel2FenJiaData(
            stockData, fenjiaShowAll,
            object : GetLevel2FenJiaCallback {
                override fun onLevel2FenJiaDataReturn(
                    success: Int, stockData: BaseStockData, data: Level2FenJiaDetailData?
                ) {
                    if (success == 0 && data != null) {
                        level2FenjiaData = data
                        val index = data.index
                        // Missing index values default to 0.0 and the average price to "--", so
                        // any successful reply yields a summary, even one with a null index.
                        level2FenjiaSummary = Level2FenJiaSummaryData(
                            index?.buyVolume ?: 0.0,
                            index?.sellVolume ?: 0.0,
                            index?.midVolume ?: 0.0,
                            index?.totalVolume ?: 0.0,
                            index?.tradeCount ?: 0.0,
                            index?.avgPrice ?: "--"
                        )
                        fenJiaDataCallback?.onFenjiaDataUpdate(data)
                        refreshResultCallback?.onRefreshComplete(data)
                    } else {
                        KLog.e(TAG, "requestLevel2FenjiaData failed: success=$success")
                        refreshResultCallback?.onRefreshFailed()
                    }
                }
            }
        )
    }

    /**
     * 获取盘口数据条数
     */
    private fun getPankouCount(): Int {
        // Counts the longer side, so 10 buy rows and 12 sell rows give 12.
        val buyCount = buyList()?.size ?: 0
        val sellCount = sellList()?.size ?: 0
        return maxOf(buyCount, sellCount)
    }

    /**
     * 获取大单数据条数
     */
    private fun getDadanCount(): Int {
        return dadanDeals.size
    }

    /**
     * 获取分价数据条数（优先 Level2，其次 Level1）
     */
    private fun getFenjiaCount(): Int {
        // Level 2 data takes priority whenever its list is non-null, even if empty; Level 1 is
        // counted only when Level 2 has no list.
        level2FenjiaData?.list?.let { return it.size }
        fenJiaDetailData?.fenJiaDetailList?.let { return it.size }
        return 0
    }
}
