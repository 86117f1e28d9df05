/*
 * Shows a ranked stock list backed by an observable list. The list is first filled with decoded
 * rows, then padded with empty placeholders up to the total the server reports, so later pages can
 * be written into the right slots by index. Data is requested on creation and again at scroll end,
 * using a window placed around firstStockIndex. firstVisibleListIndex derives that index from the
 * laid-out children and curListYOffset. listRef and hsStockYiDongRef are lateinit and are set by
 * the ref setter callbacks while building, so reading them earlier throws.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.domChildren
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.ListContentView
import com.tencent.kuikly.core.views.ListView
import com.tencent.kuikly.core.views.RefreshView
import com.tencent.kuikly.core.views.ScrollParams
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.setTimeout
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import kotlin.math.min

internal class HsjMainListView : ComposeView<HsjMainListViewAttr, HsjMainListViewEvent>() {

    internal var curListYOffset = 0f
    /**
     * Offset echoed back by the last successful response; row i of that response goes to index
     * curOffset + i.
     */
    private var curOffset = 0
    internal var totalListHeight = 0f
    internal var mainIndicator = 0
    internal var subIndicator = 0
    internal var refreshRef: ViewRef<RefreshView>? = null
    internal lateinit var hsDaPanAnalyzeRef: ViewRef<HsDaPanAnalyzeView>
    internal lateinit var hsStockYiDongRef: ViewRef<HsStockYiDongView>

    internal var refreshText by observable("下拉刷新")
    internal var showCounter by observable(false)
    internal var totalCount by observable(0)
    /**
     * Index in stockItemList of the first visible stock row. A new tab resets it to 0, and it
     * places the next request window.
     */
    internal var firstStockIndex by observable(0)
    internal var stockItemList by observableList<StockItem>()
    internal var scrollEnd by observable<ScrollParams?>(null)
    lateinit var listRef: ViewRef<ListView<*, *>>

    internal var showJiedu = false
    companion object {
        /**
         * Serves both as the number of rows requested per page and as the firstStockIndex
         * threshold below which scroll end loads nothing.
         */
        const val PAGE_COUNT = 50
    }

    fun requestCurList(complete: () -> Unit) {
        hsDaPanAnalyzeRef.view?.refreshData() // 重新获取数据
        hsStockYiDongRef.view?.beginAnimation()
        // Completion fires after a fixed 600 ms, whether or not the refreshed data has arrived.
        setTimeout(600) {
            complete()
        }
    }

    override fun createEvent(): HsjMainListViewEvent {
        return HsjMainListViewEvent()
    }

    override fun createAttr(): HsjMainListViewAttr {
        return HsjMainListViewAttr()
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            View(ListBody(ctx))
        }
    }

    override fun created() {
        super.created()
        requestDataList(true)
    }

    internal fun onScrollEnd() {
        // Makes no request while the first visible stock is among the first PAGE_COUNT rows. For
        // example, index 49 loads nothing, while index 50 requests a window starting at 30.
        if (this@HsjMainListView.firstStockIndex < PAGE_COUNT) {
            return
        }
        requestDataList(false)
    }

    private fun getTypeStr(): String {
        // Maps subIndicator 1 to 5 to distinct ranking type strings; any other value, including 0,
        // gets the default type.
        return when (this@HsjMainListView.subIndicator) {
            1 -> "zdf5"
            2 -> "zdf20"
            3 -> "zdf60"
            4 -> "zdf52"
            5 -> "zdfY"
            else -> "zdf"
        }
    }

    /**
     * 请求数据行情列表
     */
    internal fun requestDataList(isRequestNewTab: Boolean) {
        if (isRequestNewTab) {
            this@HsjMainListView.firstStockIndex = 0
        }
        // Window start: 0 at the top, 20 for indexes 1 to 20, otherwise 20 rows before
        // firstStockIndex. For example, index 75 gives offset 55, and with count 50 the window
        // covers rows 55 to 104.
        val offset = if (this@HsjMainListView.firstStockIndex <= 0)
            0
        else if (this@HsjMainListView.firstStockIndex <= 20) {
            20
        } else {
            this@HsjMainListView.firstStockIndex - 20
        }
        val count = PAGE_COUNT
        val url =
            "https://proxy.finance.example/ifzqgtimg/appstock/app/mktHs/rankList?limit_tags=1&type=${this@HsjMainListView.getTypeStr()}&offset=$offset&count=$count"
        val module = acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        val userInfo = JSONObject().apply {
            put("id", 1)
        }
        module.httpRequest(
            url, false, userInfo, null, null
        ) { data, success, _ ->
            if (!success) return@httpRequest
            // A missing data object is replaced by an empty one, so the reads below never run on
            // null.
            val content = data.optJSONObject("data") ?: JSONObject()
            this@HsjMainListView.curOffset = content.optInt("offset")
            this@HsjMainListView.totalCount = content.optInt("total")
            // Rows are appended only when the list is still empty. The list is then padded with
            // placeholders up to the total, on later ticks.
            if (this@HsjMainListView.stockItemList.size == 0) {
                content.optJSONArray("rank_list")?.also { array ->
                    val stockList = mutableListOf<StockItem>()
                    for (index in 0 until array.length()) {
                        val itemObj = array.opt(index) as JSONObject
                        stockList.add(StockItem().decode(itemObj))
                    }
                    this@HsjMainListView.stockItemList.addAll(stockList)
                }
                this@HsjMainListView.fillStockItemListAsync(this@HsjMainListView.totalCount)
            }
            // Each returned row replaces the slot at curOffset + i. Rows past the current size are
            // dropped, which can happen while placeholder padding is still pending.
            val array = content.optJSONArray("rank_list") ?: JSONArray()
            for (i in 0 until array.length()) {
                if (this@HsjMainListView.curOffset + i < this@HsjMainListView.stockItemList.size) {
                    this@HsjMainListView.stockItemList[this@HsjMainListView.curOffset + i] =
                        StockItem().decode(array.optJSONObject(i) ?: JSONObject())
                }
            }
        }
    }

    /**
     * 异步填充[stockItemList]的List
     */
    internal fun fillStockItemListAsync(totalCount: Int) {
        val currentListSize = this@HsjMainListView.stockItemList.size
        if (currentListSize < totalCount) {
            // Adds at most 300 placeholders per tick and recurses until the size reaches
            // totalCount. For example, 50 rows with a total of 1000 are padded by 300, 300, 300,
            // then 50.
            val size = min(totalCount - currentListSize, 300)
            pager.addNextTickTask {
                val placeholders = mutableListOf<StockItem>()
                repeat(size) {
                    placeholders.add(StockItem())
                }
                this@HsjMainListView.stockItemList.addAll(placeholders)
                this@HsjMainListView.fillStockItemListAsync(totalCount)
            }
        }
    }

    private fun getListContent(): ListContentView? {
        val listContentView = listRef.view?.getChild(0)
        return listContentView as? ListContentView
    }

    internal fun firstVisibleListIndex() {
        val listContentView = listRef.view?.getChild(0) as ViewContainer<*, *>
        run {
            // Stops at the first child that overlaps the visible range. firstStockIndex changes
            // only if that child is a stock row, and it becomes -1 if that row's item is no longer
            // in stockItemList.
            listContentView.domChildren().forEach child@{ child ->
                val visibleYStart = curListYOffset
                // A child counts as visible when it overlaps the range from the scroll offset
                // to the bottom of the page.
                val visibleYEnd = curListYOffset + pagerData.pageViewHeight
                if (!(child.frame.y < visibleYEnd && child.frame.y + child.frame.height > visibleYStart)) return@child
                if (child is StockListItemView) {
                    firstStockIndex = stockItemList.indexOf(child.attr.stockItem)
                }
                return@run
            }
        }
    }

    /**
     * 当前是否有布局任务，如果有布局任务则需要延迟执行指定操作
     */
    internal fun needLayout(): Boolean {
        // False when the list content cannot be found, so runAfterLayout then runs its block at
        // once.
        return getListContent()?.flexNode?.isDirty() == true
    }

    /**
     * 如果当前有ListView的Tree布局任务则将任务添加到下一次布局任务，否则立即执行
     */
    internal fun runAfterLayout(block: () -> Unit) {
        if (needLayout()) {
            // The block waits until the pager finishes its layout update.
            pager.addTaskWhenPagerUpdateLayoutFinish(block)
        } else {
            block()
        }
    }

}

internal fun ViewContainer<*, *>.hsjMainList(init: HsjMainListView.() -> Unit) {
    // Each call creates a new HsjMainListView, adds it as a child and applies init to it.
    addChild(HsjMainListView(), init)
}
