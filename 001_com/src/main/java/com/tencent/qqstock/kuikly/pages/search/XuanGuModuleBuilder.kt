/*
 * Sets up one stock-picking module view. First it applies attributes built from its list index and
 * the search-all view, then it adds events through XuanGuEventHandler.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeXuanGuModuleView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

/**
 * 选股模块视图构建：设置属性与事件
 */
class XuanGuModuleBuilder(
    private val index: Int,
    private val searchAllView: CSearchAllView
) : (WholeXuanGuModuleView) -> Unit {
    override fun invoke(module: WholeXuanGuModuleView) {
        module.attr(XuanGuAttrSetup(index, searchAllView))
        module.event(XuanGuEventHandler(searchAllView))
    }
}
