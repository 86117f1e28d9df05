/*
 * Holds the attributes shared by search-result views: the reactive search key, the tab, hot stocks
 * and a recent-history list. addStockToHistory keeps that list ordered most recent first, with no
 * duplicate codes, and at most 50 long.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.InputView
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchBaseStock
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchHotStock
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchStock
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchTabEnum
import com.tencent.qqstock.kuikly.common.model.QSTypeToken
import unnamed.isType

open class CSearchResultBaseViewAttr : QSBaseComposeAttr() {
    var searchKey: String? by observable(null)
    var inputRef: ViewRef<InputView>? = null
    var tabType: SearchTabEnum? = null
    var historyStockList: ObservableList<SearchStock> by observableList()
    var hotStocks: List<List<SearchHotStock>> by observable(mutableListOf())

    fun addStockToHistory(stock: SearchBaseStock) {
        // A stock whose type matches BK is skipped unless its code starts with "pt".
        if (stock.stockType isType QSTypeToken.BK && !stock.stockCode.startsWith("pt")) return
        // Move an existing entry to the front instead of keeping a duplicate
        val existIndex = historyStockList.indexOfFirst { it.stockCode == stock.stockCode }
        if (existIndex >= 0) {
            historyStockList.removeAt(existIndex)
        }

        // Stores a new SearchStock built from name, code and type only, not the passed instance.
        historyStockList.add(0, SearchStock(stock.stockName, stock.stockCode, stock.stockType))
        // Deduplication means the list grows by at most one, so a single removal restores the cap.
        // Adding a 51st entry drops the oldest one at the end.
        if (historyStockList.size > 50) {
            historyStockList.removeLast()
        }
    }
}
