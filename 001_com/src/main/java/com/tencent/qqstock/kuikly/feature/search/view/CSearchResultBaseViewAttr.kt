/*
 * Shared attributes for the search result views: input reference, observable search key, tab type,
 * hot stocks and a most-recent-first history list kept by addStockToHistory.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.InputView
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.common.model.QSTypeToken
import com.tencent.qqstock.kuikly.common.model.isOfType
import com.tencent.qqstock.kuikly.feature.search.model.SearchBaseStock
import com.tencent.qqstock.kuikly.feature.search.model.SearchHotStock
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum

open class CSearchResultBaseViewAttr : QSBaseComposeAttr() {

    var inputRef: ViewRef<InputView>? = null
    var searchKey: String? by observable(null)

    var tabType: SearchTabEnum = SearchTabEnum.Whole

    var historyStockList: ObservableList<SearchStock> by observableList()

    var hotStocks: List<List<SearchHotStock>> by observable(mutableListOf())

    fun addStockToHistory(stock: SearchBaseStock) {

        // Sector stocks are not recorded unless their code starts with "pt".
        if (stock.stockType.isOfType(
                QSTypeToken.BK
            ) && !stock.stockCode.startsWith("pt")
        ) {  // 板块
            return
        }

        // Searches for an entry with the same code; the labeled return stops at the first match.
        var hasDuplicate = false
        var index = 0
        run loop@{
            historyStockList.forEachIndexed { idx, it ->
                if (it.stockCode == stock.stockCode) {
                    hasDuplicate = true
                    index = idx
                    return@loop
                }
            }
        }
        // A repeated stock is moved to the front rather than duplicated, which keeps codes unique.
        // Only its name, code and type are copied into the new entry.
        if (hasDuplicate) {
            historyStockList.removeAt(index)
        }
        historyStockList.add(0, SearchStock(stock.stockName, stock.stockCode, stock.stockType))
        // Caps the history at 50: adding a new code to 50 entries gives 51, and the oldest, last
        // entry is dropped.
        if (historyStockList.size > 50) historyStockList.removeLast()
    }
}
