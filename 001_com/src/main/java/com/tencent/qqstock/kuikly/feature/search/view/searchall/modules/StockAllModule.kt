/*
 * Builds the stock section of the combined search results. parse turns raw entries into
 * SearchStock items and stores the list and counts on the shared CSearchAllView. shouldShow,
 * render and contentReport then read only that view state, so parse must run first for them to
 * reflect the current search.
 */
package com.tencent.qqstock.kuikly.feature.search.view.searchall.modules

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleView
import com.tencent.qqstock.kuikly.feature.search.data.SearchDataBean
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView
import com.tencent.qqstock.kuikly.feature.search.view.searchall.SearchResultModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import kotlin.math.min

/** 搜索综合页 — 股票模块。 */
class StockAllModule(view: CSearchAllView) : SearchResultModule(view) {
    override val name: String get() = "stock"

    /**
     * Writes allStockNum, maxStockNum and stockList on the view rather than returning a result.
     */
    override fun parse(data: SearchDataBean) {
        val stocks = mutableListOf<SearchStock>()
        data.stock?.let { sl ->
            view.allStockNum = sl.size
            if (sl.isNotEmpty()) {
                // 未下发展示数量时默认展示 5 条
                view.maxStockNum = if (data.indexShowNum > 0) data.indexShowNum else 5
                // For example, maxStockNum 5 with 12 entries gives limit 5, and with 3 entries
                // gives 3. An empty list leaves maxStockNum at its previous value.
                val limit = min(view.maxStockNum, view.allStockNum)
                for (i in 0 until limit) {
                    // Entries whose conversion returns null are skipped, so stocks can end up
                    // shorter than limit.
                    view.searchStockFromStringList(sl[i], view.pager)?.let { stocks.add(it) }
                }
            }
        } ?: run { view.allStockNum = 0 }

        // Clearing first makes a new parse replace the previous results instead of appending to
        // them.
        view.stockList.clear()
        view.stockList.addAll(stocks)
    }

    override fun shouldShow(): Boolean = view.stockList.isNotEmpty()

    override fun render(scope: ViewContainer<*, *>, index: Int) {
        scope.WholeStockModuleView {
            // Keeps a handle to the rendered module on the view so other code can reach it.
            ref { view.stockModuleRef = it }
            attr {
                // Only the first visible module omits the divider above it.
                showTopDivider = index > 0
                title = "股票"
                stockList = view.stockList
                maxStockNum = view.maxStockNum
                allStockNum = view.allStockNum
                showAiView = view.isShowAiStock
                aiData = view.aiData
                searchView = view
                input = view.preSearchKey
                moduleName = "searchModuleAllStock"
                isGuessPreferredScene = false
            }
            event {
                footerClicked {
                    // The footer switches to the full stock tab and then reports the tap with the
                    // query text.
                    view.attr.searchPage?.jumpToTab(SearchTabEnum.Stock.tabName)
                    val tpReport = view.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                    tpReport.trackCustomEvent(
                        "base.search.result.stock.more",
                        hashMapOf("searchText" to view.preSearchKey),
                    )
                }
            }
        }
    }

    /**
     * Fields are built from the displayed list, in display order, so the arrays line up item by
     * item.
     */
    override fun contentReport(): JSONObject = JSONObject().also { obj ->
        obj.put("module", "searchModuleAllStock")
        val ids = view.stockList.map { it.stockCode }
        if (ids.isEmpty()) {
            // An empty list is reported as an empty string, not an empty array.
            obj.put("contentId", "")
        } else {
            obj.put("contentId", ids)
        }
        // Blank sources are dropped, so this array can be shorter than contentId.
        val sources = view.stockList.map { it.source }.filter { it.isNotEmpty() }
        if (sources.isEmpty()) {
            obj.put("searchSource", "")
        } else {
            obj.put("searchSource", sources)
        }
        // hasaddlist holds 1 or 0 for each stock, and match_field is read from each stock's
        // reportInfo. Both are only written when the list has items.
        if (view.stockList.isNotEmpty()) {
            val addListRes = view.stockList.map { if (it.isAdded) 1 else 0 }
            if (addListRes.isEmpty()) {
                obj.put("hasaddlist", "")
            } else {
                obj.put("hasaddlist", addListRes)
            }
            val matchFields = view.stockList.map { it.reportInfo.optString("match_field") }
            if (matchFields.isEmpty()) {
                obj.put("match_field", "")
            } else {
                obj.put("match_field", matchFields)
            }
        }
    }
}
