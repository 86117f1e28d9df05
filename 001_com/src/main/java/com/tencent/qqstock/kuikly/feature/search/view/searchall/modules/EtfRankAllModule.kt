/*
 * Builds the hot ETF ranking block of the all-results tab from the rank section of a search
 * response. parse converts each rank entry with the view's ETF item parser and stores the results
 * in the view's shared etfRankList. shouldShow, render and contentReport read that list. The title
 * and route are read from view.searchData at render time and at tap time. render also keeps a
 * reference to the created module on the view. A footer tap goes directly to the router and report
 * bridge modules.
 */
package com.tencent.qqstock.kuikly.feature.search.view.searchall.modules

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleView
import com.tencent.qqstock.kuikly.feature.search.data.SearchDataBean
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView
import com.tencent.qqstock.kuikly.feature.search.view.searchall.SearchResultModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule

/**
 * 「全部」Tab：热门ETF榜单 的标准化模块。
 * 每个ETF初始化为 [SearchStock] 对象。
 *
 * - [parse]       → 解析 data.rank.rankList → etfRankList（SearchStock列表）
 * - [shouldShow]  → 榜单有数据时展示
 * - [render]      → 包一个 [WholeStockModule]，记录模块引用；footer 点击打开榜单路由并上报埋点
 * - [contentReport] → 埋点上报 contentId (ETF代码列表)
 */
class EtfRankAllModule(view: CSearchAllView): SearchResultModule(view) {

    override val name: String get() = "rank"

    /**
     * Entries are gathered into a local list first, so etfRankList is cleared only after every
     * entry has been converted. A missing rank or rankList leaves it empty.
     */
    override fun parse(data: SearchDataBean) {
        val stocks = mutableListOf<SearchStock>()

        data.rank?.rankList?.let { rankList ->
            for (i in rankList.indices) {
                val etf = rankList[i]
                // The first argument is passed as null for every entry, and the rank order is
                // kept.
                stocks.add(view.parseRelatedEtfItem(null, etf))
            }
        }
        
        view.etfRankList.let { 
            it.clear()
            it.addAll(stocks)
        }
    }

    override fun shouldShow(): Boolean = view.etfRankList.isNotEmpty()

    override fun render(scope: ViewContainer<*, *>, index: Int) {
        scope.apply {
            WholeStockModuleView {
                // This reference is overwritten on each render, so it points at the most recently
                // created module.
                ref {
                    view.etfRankListModuleRef = it
                }
                attr {
                    showTopDivider = index > 0
                    // The name from the response takes priority. The fixed label is used only when
                    // rank or its name is null.
                    title = view.searchData?.rank?.name ?: "热门ETF榜单"
                    stockList = view.etfRankList
                    // Both counts follow the parsed list: 8 entries set both to 8. The theme
                    // modules use a shared cap instead.
                    maxStockNum = view.etfRankList.size
                    allStockNum = view.etfRankList.size
                    forceShowFooter = true
                    footerText = "查看完整榜单"
                    searchView = view
                    input = view.preSearchKey
                    moduleName = "searchModuleETFRanking"
                }
                event {
                    footerClicked {
                        // With no route nothing opens, but the click is still tracked below.
                        view.searchData?.rank?.route?.let {
                            view.pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
                                .openPage(it)
                        }
                        
                        view.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                            "base.search.result.hotetflist_more_click",
                            hashMapOf("searchText" to view.preSearchKey)
                        )
                    }
                }
            }
        }
    }

    override fun contentReport(): JSONObject {
        val data = JSONObject()
        data.put("module", "searchModuleETFRanking")
        
        // 提取所有ETF代码作为contentId（使用 SearchStock.stockCode）
        val etfCodes = view.etfRankList.map { it.stockCode }
        // contentId is an empty string when there are no codes and otherwise the list itself, not
        // a comma-joined string, so its JSON type differs between the two cases.
        data.put("contentId", if (etfCodes.isEmpty()) "" else etfCodes)
        
        return data
    }
}
