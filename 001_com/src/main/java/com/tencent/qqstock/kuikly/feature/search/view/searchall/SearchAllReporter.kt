/*
 * Sends exposure and result events for the combined search page through the TPReportModule
 * acquired from the pager under "KuiklyBridgeReportModule". It reads result lists and the search
 * key from CSearchAllView at call time. reportStockAddBtnBrow checks five module views for rows
 * inside the visible scroll window and sends one add-button exposure event for each module that
 * has visible rows. reportEmptyResult and reportContentResult share the same emptiness checks to
 * choose between an empty-result event, an all-scene result and a guess-scene result. The content
 * payload is built from each module's contentReport, in the order the caller passes.
 */
package com.tencent.qqstock.kuikly.feature.search.view.searchall

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.views.ScrollParams
import com.tencent.qqstock.kuikly.base.trackEventWithParams
import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleView
import com.tencent.qqstock.kuikly.feature.search.data.SearchDataBean
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView
import com.tencent.qqstock.kuikly.module.TPReportModule

/**
 * 综合搜索曝光埋点助手。
 * 负责 whole-stock 添加按钮曝光与搜索场景上报，把埋点参数组装压到辅助组件内。
 */
class SearchAllReporter(
    private val view: CSearchAllView,
) {
    /**
     * 上报各模块可见区域内的自选按钮曝光
     */
    internal fun reportStockAddBtnBrow(scrollParams: ScrollParams?) {
        // Without scroll params, the window starts at offset 0, the top of the list.
        val offsetY = scrollParams?.offsetY ?: 0f
        // Height falls back first to the page list view's frame height, then to the pager's page
        // view height, so it is never null.
        val viewHeight = scrollParams?.viewHeight
            ?: view.attr.searchPage?.pageListRef?.view?.frame?.height
            ?: view.pagerData.pageViewHeight

        // A null ref or view skips that module silently. Each module reports on its own, so one
        // call can send up to five events.
        view.stockModuleRef?.view?.let {
            val stocks = it.visibleStocks(offsetY, viewHeight, it.frame)
            if (stocks.isNotEmpty()) {
                reportModuleAddBtnBrow(stocks)
            }
        }
        view.plateModuleRef?.view?.let {
            val stocks = it.visibleStocks(offsetY, viewHeight, it.frame)
            if (stocks.isNotEmpty()) {
                reportModuleAddBtnBrow(stocks)
            }
        }
        view.fundModuleRef?.view?.let {
            val stocks = it.visibleStocks(offsetY, viewHeight, it.frame)
            if (stocks.isNotEmpty()) {
                reportModuleAddBtnBrow(stocks)
            }
        }
        view.relatedEtfModuleRef?.view?.let {
            val stocks = it.visibleStocks(offsetY, viewHeight, it.frame)
            if (stocks.isNotEmpty()) {
                reportModuleAddBtnBrow(stocks)
            }
        }
        view.etfRankListModuleRef?.view?.let {
            val stocks = it.visibleStocks(offsetY, viewHeight, it.frame)
            if (stocks.isNotEmpty()) {
                reportModuleAddBtnBrow(stocks)
            }
        }
    }

    /**
     * In each pair, first is the row position and second is the stock. The three lists stay
     * aligned by index. For example, [(0, A added), (2, B not added)] gives stocklist "A,B",
     * positionlist "0,2" and hasaddlist "1,0".
     */
    private fun reportModuleAddBtnBrow(stockList: Array<Pair<Int, SearchStock>>) {
        val codes = ArrayList<String>()
        val positions = ArrayList<String>()
        val addStatus = ArrayList<String>()
        stockList.forEach {
            codes += it.second.stockCode
            positions += it.first.toString()
            addStatus += if (it.second.isAdded) "1" else "0"
        }
        (view.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent(
            "jichu.sousuoye.stock_add_btn_brow",
            hashMapOf(
                "fchannel_id_fm_i" to "IOi00p000l076",
                "stocklist" to codes.joinToString(","),
                "positionlist" to positions.joinToString(","),
                "hasaddlist" to addStatus.joinToString(","),
            ),
        )
    }

    internal fun reportEmptyResult(data: SearchDataBean?, resultKey: String) {
        // Sends only when every list checked by isResultEmpty and the correct list are all empty,
        // and resultKey equals view.preSearchKey. Results for any other key are not reported.
        if (isResultEmpty() && isCorrectEmpty() && resultKey == view.preSearchKey) {
            val module = (view.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule"))
            // The module param is "searchModuleAllAi" when data.ai.hit is true, and an empty
            // string otherwise, including when data is null.
            module.trackCustomEvent(
                "jichu.sousuoye.result_empty_all",
                hashMapOf(
                    "scene" to "searchSceneAll",
                    "input_confirmed" to "1",
                    "searchText" to view.preSearchKey,
                    "module" to if ((data?.ai?.hit == true)) "searchModuleAllAi" else "",
                ),
            )
        }
    }

    /**
     * Only these nine lists count. With the sector, dividend, global, t0, index, gold, energy,
     * nonferrous and agriculture ETF lists ignored, a search that returns only those lists counts
     * as empty here.
     */
    private fun isResultEmpty(): Boolean {
        return view.stockList.isEmpty() &&
            view.fundList.isEmpty() &&
            view.plateList.isEmpty() &&
            view.xuanguList.isEmpty() &&
            view.newsList.isEmpty() &&
            view.userList.isEmpty() &&
            view.funcList.isEmpty() &&
            view.relatedEtfList.isEmpty() &&
            view.etfRankList.isEmpty()
    }

    private fun isCorrectEmpty(): Boolean {
        return view.correctList.isEmpty()
    }

    /**
     * Non-empty main results give scene searchSceneAll. Otherwise a non-empty correct list gives
     * searchSceneGuess, and if both are empty nothing is sent. The two branches differ only in
     * scene.
     */
    internal fun reportContentResult(orderedModules: List<SearchResultModule>) {
        if (!isResultEmpty()) {
            val module = view.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            val params = hashMapOf<String, Any?>(
                "searchText" to view.preSearchKey,
                "input_confirmed" to "1",
                "scene" to "searchSceneAll",
            )
            if (view.searchData?.ai?.hit == true) {
                // questiontype is added only on an AI hit, using ai.from or an empty string when
                // from is null.
                params["questiontype"] = view.searchData?.ai?.from ?: ""
            }
            params["content"] = generateContentReport(orderedModules)
            module.trackCustomEvent("jichu.sousuoye.result", params)
        } else if (!isCorrectEmpty()) {
            val module = view.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            val params = hashMapOf<String, Any?>(
                "searchText" to view.preSearchKey,
                "input_confirmed" to "1",
                "scene" to "searchSceneGuess",
            )
            if (view.searchData?.ai?.hit == true) {
                params["questiontype"] = view.searchData?.ai?.from ?: ""
            }
            params["content"] = generateContentReport(orderedModules)
            module.trackCustomEvent("jichu.sousuoye.result", params)
        }
    }

    /**
     * Modules whose contentReport returns null add nothing. Array order follows orderedModules.
     */
    internal fun generateContentReport(orderedModules: List<SearchResultModule>): JSONArray {
        val result = JSONArray()
        orderedModules.forEach { module ->
            module.contentReport()?.let { result.put(it) }
        }
        return result
    }

    /**
     * The two checks are independent, so both events fire when both lists are non-empty. They go
     * through trackEventWithParams rather than TPReportModule.
     */
    internal fun reportEtfBrow() {
        if (view.t0EtfList.isNotEmpty()) {
            view.pager.trackEventWithParams(
                "base.search.result_t0etf_brow",
                "searchText" to view.preSearchKey,
            )
        }
        if (view.indexEtfList.isNotEmpty()) {
            view.pager.trackEventWithParams(
                "base.search.result_indexetf_brow",
                "searchText" to view.preSearchKey,
            )
        }
    }
}
