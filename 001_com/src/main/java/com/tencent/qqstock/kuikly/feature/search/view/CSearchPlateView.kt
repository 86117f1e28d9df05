/*
 * Shows the sector results of a search as a lazily built list of stock rows, an empty state with
 * hot stocks, or a loading spinner, chosen by the order of the vif and velseif branches.
 * searchOnLineWithKey sends the request, fills the observable stocks list from the sector field of
 * the response and sets the requestLoading and hadSendFirstRequest flags that those branches read.
 * Scrolling stores the last ScrollParams in listScrollParams. Scroll end, leaving the tab and a
 * finished search use it, or a range from the top of the page, to report which visible rows show
 * an add button. updateStockInGroupsState asks the stock module whether each stock is in a group
 * and writes isAdded, which both reports include.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.ActivityIndicator
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.ScrollParams
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.component.SearchContentFooter
import com.tencent.qqstock.kuikly.feature.search.component.SearchEmpty
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCell
import com.tencent.qqstock.kuikly.feature.search.data.SearchDataResp
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.feature.search.service.SearchRequestHelper
import com.tencent.qqstock.kuikly.feature.search.service.SearchTypeKind
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPStockModule

class CSearchPlateView : CSearchResultBaseView<CSearchPlateViewAttr, CSearchPlateViewEvent>() {

    /**
     * Observable, so the vif condition, the lazy list and the footer text all follow its clear and
     * refill. A row's index in this list is also the position sent in the add-button and browse
     * events.
     */
    internal val stocks by observableList<SearchStock>()
    /**
     * The last scroll event of the list, kept so that scrollEnd and viewDidDisAppear can report
     * the rows visible at that offset. It is null until the list has scrolled once.
     */
    internal var listScrollParams: ScrollParams? = null

    override fun createEvent(): CSearchPlateViewEvent {
        return CSearchPlateViewEvent()
    }

    override fun createAttr(): CSearchPlateViewAttr {
        return CSearchPlateViewAttr()
    }

    /**
     * Logs on every call. The returned block builds three branches that exclude one another and
     * are checked in order: results, then the empty state once a request has finished, then the
     * spinner while loading. With no stocks and no search key, none of them shows.
     */
    override fun body(): ViewContainer<*, *>.() -> Unit {
        KLog.d("搜索Tab", "板块tab加载")
        return {
            vif({ stocks.isNotEmpty() }) {
                List {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                    }
                    event {
                        scroll {
                            listScrollParams = it
                            // The offset is stored on every scroll event, but the input view call
                            // runs only for events where isDragging is true.
                            if (it.isDragging) {
                                this@CSearchPlateView.attr.inputRef?.view?.d()
                            }
                        }
                        // Reports the rows visible at the last stored offset. If no scroll event
                        // came before, nothing is reported.
                        scrollEnd {
                            listScrollParams?.let { scrollParams ->
                                reportAddStockBrow(scrollParams)
                            }
                        }
                    }
                    // Cells are built on demand. index and count come from the current stocks
                    // list, so only the last row, at index count - 1, has no bottom divider. With
                    // 3 stocks, rows 0 and 1 show the divider and row 2 does not.
                    vforLazy({ stocks }) { stock, index, count ->
                        SearchStockCell {
                            attr {
                                alignSelfStretch()
                                // This height must match oneHeight in reportAddStockBrow, which
                                // divides offsets by the same scaled 50f to find the visible rows.
                                height(this@CSearchPlateView.scaleLimitedGear5(50f))
                                this.stock = stock
                                showBottomDivider = index != count - 1
                                // The cell gets the key of the last sent request, not
                                // attr.searchKey.
                                input = this@CSearchPlateView.preSearchKey
                            }
                            event {
                                // A tap opens the detail page, adds the stock to history and
                                // reports the tap with its index and the total count.
                                click {
                                    gotoStockDetailWithStock(stock)
                                    this@CSearchPlateView.attr.addStockToHistory(stock)
                                    this@event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                                        "jichu.sousuoye.shangbao_click_detail",
                                        SearchUtils.buildStockReportParams(
                                            "searchModuleSector",
                                            "searchSceneSector",
                                            stock,
                                            count,
                                            index,
                                            this@CSearchPlateView.preSearchKey
                                        )
                                    )
                                }
                                // A callback the cell invokes with a stock. It records history and
                                // sends two events: the first uses a 1-based index, so row 0 is
                                // sent as "1", while the second keeps the 0-based index.
                                addClickedCallBack { stock ->
                                    this@CSearchPlateView.attr.addStockToHistory(stock)
                                    this@event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                                        "search_view_add_stock",
                                        hashMapOf(
                                            "module" to "searchModuleSector",
                                            "scene" to "searchSceneSector",
                                            "stockid" to stock.stockCode,
                                            "index" to "${index + 1}",
                                            "searchSource" to stock.source
                                        )
                                    )
                                    this@event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                                        "jichu.sousuoye.stock_btn_add",
                                        hashMapOf(
                                            "fchannel_id_fm_i" to "ICs00p000l076",
                                            "stocklist" to stock.stockCode,
                                            "positionlist" to "$index",
                                        )
                                    )
                                }
                            }
                        }
                    }
                    SearchContentFooter {
                        attr {
                            // With 50 or more rows the footer shows a message that includes the
                            // count; with fewer it shows a fixed end-of-list message.
                            info = if (stocks.size >= 50) {
                                "仅展示 ${stocks.size} 条搜索结果"
                            } else {
                                "没有更多了"
                            }
                        }
                    }
                    // A fixed spacer after the footer, scaled by density.
                    View {
                        attr {
                            height(this@CSearchPlateView.scaleForDensity(24f))
                        }
                    }
                }
            }

            // The empty state needs a key, no request in flight and at least one finished request.
            // Before the first response arrives, the loading branch below is used instead.
            velseif({ this@CSearchPlateView.attr.searchKey != null && !requestLoading && hadSendFirstRequest }) {
                Scroller {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                    }
                    event {
                        scroll {
                            if (it.isDragging) {
                                this@CSearchPlateView.attr.inputRef?.view?.d()
                            }
                        }
                    }
                    SearchEmpty {
                        attr {
                            alignSelfStretch()
                            hotStocks = this@CSearchPlateView.attr.hotStocks
                        }
                        event {
                            // Taps on hot stocks are only reported here, with the position given
                            // by SearchEmpty converted to a string.
                            stockItemClickedCallBackEvent { stock, position ->
                                this@CSearchPlateView.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                                    "jichu.sousuo_jieguoye.plate_hotsearch_click",
                                    hashMapOf(
                                        "position" to position.toString(),
                                        "stockid" to stock.stockCode
                                    )
                                )
                            }
                        }
                    }
                }
            }

            // Shows only when stocks is empty, because the first branch wins whenever it has rows.
            // Results from an earlier key therefore stay visible while a new search runs.
            velseif({ this@CSearchPlateView.attr.searchKey != null && requestLoading }) {
                Scroller {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                    }
                    event {
                        scroll {
                            if (it.isDragging) {
                                this@CSearchPlateView.attr.inputRef?.view?.d()
                            }
                        }
                    }
                    View {
                        attr {
                            alignSelfStretch()
                            height(this@CSearchPlateView.scaleForDensity(50f))
                            allCenter()
                        }
                        ActivityIndicator {
                            attr {
                                // Whether the gray style is used depends on the theme, through
                                // theme.value.
                                isGrayStyle(theme.value(true, false))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun searchOnLineWithKey(key: String?) {
        // Empty or null keys and a repeat of the last sent key whose request did not fail are
        // ignored, so the loading flag is not raised without a request behind it.
        if (key.isNullOrEmpty()) return
        if (key == preSearchKey && !preSearchFailed) return
        // The flags are set before the call so that the spinner branch can show and the response
        // can be matched against preSearchKey.
        requestLoading = true
        preSearchKey = key
        preSearchFailed = false
        SearchRequestHelper.search(
            pager,
            key,
            SearchTypeKind.ALL.type,
            false,
            true,
            false,
            false,
            false) { resp, suc, _, _ ->
            // A response for a key that is no longer the latest one is dropped.
            if (key != preSearchKey) return@search
            // A failed key may be searched again.
            preSearchFailed = !suc
            // On failure stocks keeps its previous rows, and the flags at the end are still reset.
            if (suc) {
                val data = resp as? SearchDataResp
                val requestData = data?.data

                // A successful response without data leaves stocks unchanged, so the empty-result
                // event then depends on what the list already held.
                if (requestData != null) {
                    // Rows are built into a separate list first, and items for which
                    // searchStockFromStringList returns null are skipped. The observable list then
                    // changes only through one clear and one addAll.
                    val copyStocks = mutableListOf<SearchStock>().apply {
                        requestData.sector?.let {
                            for (item in it) {
                                val stock = searchStockFromStringList(item, pager)
                                stock?.run { this@apply.add(this) }
                            }
                        }
                    }
                    stocks.clear()
                    stocks.addAll(copyStocks)
                }
                // The empty-result event is sent only when the list is empty after the update, and
                // it carries the key this response belongs to.
                if (stocks.isEmpty()) {
                    acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                        "jichu.sousuoye.result_empty_plate",
                        hashMapOf(
                            "searchText" to key,
                            "input_confirmed" to "1"
                        )
                    )
                }
                // 有内容情况下,检查是否已有,状态更新成功之后要重新检测上报列表
                updateStockInGroupsState(callback = {
                    reportAddStockBrow(
                        offsetY = 0f,
                        viewHeight = pagerData.pageViewHeight
                    )
                })
            }
            // Reached on both success and failure for any response that matches preSearchKey.
            // Stale responses return earlier and leave both flags untouched.
            hadSendFirstRequest = true
            requestLoading = false
        }
    }

    /**
     * Refreshes isAdded for the current stocks each time the tab appears. No report callback is
     * passed here.
     */
    override fun viewDidAppear(selectedTab: SearchTabEnum) {
        super.viewDidAppear(selectedTab)
        updateStockInGroupsState()
    }

    override fun viewDidDisAppear(selectedTab: SearchTabEnum) {
        super.viewDidDisAppear(selectedTab)
        // Reports the rows visible at the last scroll offset when the tab goes away. Without an
        // earlier scroll, nothing is reported.
        listScrollParams?.let {
            reportAddStockBrow(it)
        }
    }

    /**
     * Fills three JSON arrays in one pass, so entries at the same index describe the same stock.
     * The search text falls back to an empty string when attr.searchKey is null.
     */
    override fun reportContentResult() {
        val contentIds = JSONArray()
        val sources = JSONArray()
        val addStatusList = JSONArray()

        stocks.forEach {
            contentIds.put(it.stockCode)
            sources.put(it.source)
            addStatusList.put(if (it.isAdded) "1" else "0")
        }

        acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            "jichu.sousuoye.result", JSONObject().apply {
                put("scene", "searchSceneSector")
                put("searchText", attr.searchKey ?: "")
                put("contentId", contentIds)
                put("searchSource", sources)
                put("hasaddlist", addStatusList)
                put("input_confirmed", "1")
            })
    }

    /**
     * Takes the offset and view height from a stored scroll event and delegates to the overload
     * below.
     */
    internal fun reportAddStockBrow(scrollParams: ScrollParams) {
        reportAddStockBrow(
            offsetY = scrollParams.offsetY,
            viewHeight = scrollParams.viewHeight
        )
    }

    internal fun reportAddStockBrow(offsetY: Float, viewHeight: Float) {
        // This must equal the cell height set in body, so that a row index is the offset divided
        // by it.
        val oneHeight = scaleLimitedGear5(50f)
        // The top row index is truncated, so a top row that is only partly shown still counts as
        // visible. A negative offset from overscroll is clamped to 0.
        val startPosition = Math.max(0, (offsetY / oneHeight).toInt())
        // The bottom index is truncated and clamped to the list size, so a row only partly shown
        // at the bottom is left out.
        val end = Math.min(stocks.size, ((offsetY + viewHeight) / oneHeight).toInt())
        // Nothing is reported when the visible range is empty, for example when the list is empty
        // and end is 0.
        if (startPosition < 0 || end < 0 || end - startPosition <= 0) {
            return
        }
        val stockList = mutableListOf<String>()
        val position = mutableListOf<String>()
        val hadAdd = mutableListOf<String>()
        // The upper bound is exclusive. With offsetY 120, viewHeight 300, oneHeight 50 and 20
        // stocks, start is 2 and end is min(20, 8) = 8, so rows 2 to 7 are reported.
        for (i in startPosition until end) {
            val item = stocks[i]
            stockList.add(item.stockCode)
            position.add("$i")
            hadAdd.add(if (item.isAdded) "1" else "0")
        }

        acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            "jichu.sousuoye.stock_add_btn_brow",
            hashMapOf(
                "fchannel_id_fm_i" to "IA600p000l076",
                "stocklist" to stockList.joinToString(separator = ","),
                "positionlist" to position.joinToString(separator = ","),
                "hasaddlist" to hadAdd.joinToString(separator = ","),
            )
        )
    }

    /**
     * Asks the stock module once per stock, and a null group leaves that stock's isAdded
     * unchanged. The callback runs from the reply for the last index, not after all replies have
     * been counted. An empty list returns at once and the callback never runs.
     */
    private fun updateStockInGroupsState(callback: (() -> Unit)? = null) {
        if (stocks.isEmpty()) return
        stocks.forEachIndexed { index, stock ->
            acquireModule<TPStockModule>("KuiklyBridgeStockModule")
                .checkStockInGroup(stock.stockCode) { group ->
                    if (group != null) {
                        val subResult = group.optJSONObject("resultData")
                        // isAdded is read from resultData under the stock's own code, and is false
                        // when either is missing.
                        stock.isAdded = subResult?.optBoolean(stock.stockCode) ?: false
                    }
                    if (index == stocks.size - 1) {
                        callback?.run { this() }
                    }
                }
        }
    }
}
