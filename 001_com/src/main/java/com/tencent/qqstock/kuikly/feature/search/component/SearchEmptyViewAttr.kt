/*
 * Holds the hot-search stock data for the empty search view as a nested list in an observable
 * property, so changes notify its observers; it starts empty.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.search.model.SearchHotStock

class SearchEmptyViewAttr: QSBaseComposeAttr() {

    // 热门搜索数据
    var hotStocks by observable<List<List<SearchHotStock>>>(arrayListOf())
}
