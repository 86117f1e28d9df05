/*
 * Reactive state for the stock module: title, display limit, total count, stock list and optional
 * AI data, plus plain fields for the host view, query, module name and the guess-preferred flag.
 */
package com.tencent.qqstock.kuikly.pages.search.components.whole

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.search.CSearchAllView
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchStock
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchAiData

/**
 * 搜索结果页股票模块属性
 */
class WholeStockModuleAttr : QSBaseComposeAttr() {

    var showTopDivider: Boolean by observable(true)
    var title: String by observable("股票")
    var maxStockNum: Int by observable(5)
    var allStockNum: Int by observable(0)
    /**
     * This is an ObservableList, so the contents of the list are tracked reactively.
     */
    var stockList: ObservableList<SearchStock> by observableList()

    var showAiView: Boolean by observable(false)
    var aiData: SearchAiData? by observable(null)

    /**
     * searchView, input and moduleName are plain fields and trigger no view update when
     * reassigned.
     */
    var searchView: CSearchAllView? = null

    var input: String = ""
    var moduleName: String = "searchModuleAllStock"

    // 是否是搜索猜你想搜场景
    var isGuessPreferredScene = false
}
