/*
 * Fills the search list by applying its attributes and events, then adding children in this order:
 * a header shown when results exist, one lazily built row per item from the selected source, a
 * loading block, and an empty-state block. Each of these is guarded by its own condition.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.ListView

/**
 * 列表构建
 */
internal class ListBuilder(private val searchView: SearchStockView) : (ListView<*, *>) -> Unit {
    override fun invoke(list: ListView<*, *>) {
        // attr
        list.attr(SearchListAttr(searchView))
        // event
        list.event(ListEventHandler(searchView))
        list.vif(HasResultsCondition(searchView), SearchHeaderVif(searchView))
        // 懒加载循环，中间的参数取默认值
        val repeatExtensionFactory = ResultRowLoop(searchView)
        // Every lazily built item, with its index and count, goes to the one ResultRowLoop created
        // above.
        list.vforLazy(ListSourceSelector(searchView)) { item, index, count -> repeatExtensionFactory(this, item, index, count) }
        // 加载中
        list.vif(LoadingCondition(searchView), LoadingBlock(searchView))
        // 空状态
        list.vif(EmptyCondition(searchView), EmptyVif(searchView))
    }
}
