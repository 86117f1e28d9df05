/*
 * Holds the hot-stocks search component's attributes: a single nested list of hot stocks.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchHotStock

internal class HotStocksViewAttr : QSBaseComposeAttr() {
    /**
     * Each inner list is one group of stocks. The default is an empty mutable list, and the value
     * is declared through the observable delegate.
     */
    var hotStocks: List<List<SearchHotStock>> by observable(mutableListOf())
}
