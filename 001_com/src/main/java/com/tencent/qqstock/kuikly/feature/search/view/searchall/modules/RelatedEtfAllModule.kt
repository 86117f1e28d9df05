/*
 * Builds the all-results tab section listing funds that hold the searched stock. parse reads
 * data.relatedETF, keeps at most three ETFs, and writes the total count, display cap, display list
 * and held stock onto the shared CSearchAllView. shouldShow, render and contentReport read those
 * fields back, so parse must run first. render titles the module with the held stock's name and
 * stores the rendered module's ref on the view.
 */
package com.tencent.qqstock.kuikly.feature.search.view.searchall.modules

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleView
import com.tencent.qqstock.kuikly.feature.search.data.SearchDataBean
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView
import com.tencent.qqstock.kuikly.feature.search.view.searchall.SearchResultModule

/**
 * 全部 Tab — 关联 ETF 模块。
 */
internal class RelatedEtfAllModule(view: CSearchAllView) : SearchResultModule(view) {

    override val name: String get() = "relatedETF"

    override fun shouldShow(): Boolean = view.relatedEtfList.isNotEmpty()

    override fun parse(data: SearchDataBean) {
        val relatedEtfBean = data.relatedETF
        val etfList = mutableListOf<SearchStock>()
        // Because let is called without a safe call, this block runs even when relatedEtfBean is
        // null; list is then null and the total becomes 0.
        relatedEtfBean?.etf.let { list ->
            view.allRelatedEtfNum = list?.size ?: 0
            if (!list.isNullOrEmpty()) {
                val maxNum = 3
                // The cap is written only when ETFs exist, so an empty result leaves the earlier
                // value in place.
                view.maxRelatedEtfNum = maxNum
                // With 5 ETFs, displayCount is min(3, 5) = 3; with 2 ETFs it is 2.
                val displayCount = minOf(view.maxRelatedEtfNum, view.allRelatedEtfNum)
                for (i in 0 until displayCount) {
                    etfList.add(view.parseRelatedEtfItem(relatedEtfBean?.stock, list[i]))
                }
            }
        }
        // 更新 view 上的 relatedEtf 数据
        view.relatedEtfList.clear()
        view.relatedEtfList.addAll(etfList)
        // Stays null when the bean or its stock is missing, and the title then shows empty quotes.
        view.relatedEtfStock = relatedEtfBean?.stock?.let { view.parseRelatedEtfStock(it) }
    }

    override fun render(scope: ViewContainer<*, *>, index: Int) {
        scope.WholeStockModuleView {
            ref {
                // The ref is kept on the view so that other code there can reach the rendered
                // module.
                ctx -> view.relatedEtfModuleRef = ctx
            }
            attr {
                showTopDivider = index > 0
                title = "持仓\"${view.relatedEtfStock?.stockName ?: ""}\"的基金"
                stockList = view.relatedEtfList
                maxStockNum = view.maxRelatedEtfNum
                allStockNum = view.maxRelatedEtfNum
                searchView = view
                input = view.preSearchKey
                moduleName = "searchModuleAllETFRelate"
            }
        }
    }

    override fun contentReport(): JSONObject {
        return JSONObject().apply {
            put("module", "searchModuleAllETFRelate")
            val contentIds = view.relatedEtfList.map { it.stockCode }
            // contentId is an empty string when there are no items, otherwise a list of codes
            // rather than a joined string.
            put("contentId", if (contentIds.isEmpty()) "" else contentIds)
            val relatedStock = view.relatedEtfStock
            // A missing held stock reports an empty code.
            val relatedCode = relatedStock?.stockCode ?: ""
            put("relatestock", relatedCode)
        }
    }
}
