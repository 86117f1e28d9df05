/*
 * Holds the hot stocks for the view already grouped into rows, each a list of stocks, and starts
 * from an empty ArrayList.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.search.model.SearchHotStock

class HotStocksViewAttr : QSBaseComposeAttr() {
    // Hot stocks grouped into rows
    var hotStocks: List<List<SearchHotStock>> by a(
        ObservableThreadSafetyMode.a(), ArrayList()
    )
}
