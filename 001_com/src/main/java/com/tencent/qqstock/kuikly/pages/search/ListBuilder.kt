/*
 * Sets up a ListView for the search-all tab. It applies fixed attributes, binds events to the
 * view, and then renders one item per loop index.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.ListView
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component.ListEventHandler
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

/**
 * 列表视图构建：设置属性、事件，并按 searchGroup 循环渲染模块
 */
class ListBuilder(
    private val searchAllView: CSearchAllView
) : (ListView<*, *>) -> Unit {
    override fun invoke(list: ListView<*, *>) {
        list.attr(ListAttrSetup)
        list.event(ListEventHandler(searchAllView))
        // vforIndex repeats SearchGroupRenderer using values from LoopCountProvider, and both read
        // the same searchAllView.
        list.vforIndex(LoopCountProvider(searchAllView), SearchGroupRenderer(searchAllView))
    }
}
