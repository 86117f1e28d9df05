/*
 * Holds the hot-search stocks for the empty-result view as a list of groups. The list starts
 * empty, so the hot-stock section stays hidden until one is assigned.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchHotStock

internal class SearchEmptyViewAttr : QSBaseComposeAttr() {

    /**
     * 热门搜索股票
     */
    var hotStocks: List<List<SearchHotStock>> by a(ObservableThreadSafetyMode.a(), ArrayList<List<SearchHotStock>>())
}
