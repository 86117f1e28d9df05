/*
 * Reactive state for the news module of the whole-search page: display limits, total count, news
 * items and a paging flag, plus the host view and query text.
 */
package com.tencent.qqstock.kuikly.pages.search.components.whole

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.search.CSearchAllView
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchNewsBean

class WholeNewsModuleAttr : QSBaseComposeAttr() {
    var showTopDivider: Boolean by observable(true)
    var maxNewsNum: Int by observable(3)
    var allNewsNum: Int by observable(0)

    var newsList: ObservableList<SearchNewsBean.NewsItemData> by observableList()

    var hasNext: Int by observable(0)
    /**
     * searchView and input are plain fields, so reassigning them triggers no view update.
     */
    var searchView: CSearchAllView? = null
    var input: String = ""
}
