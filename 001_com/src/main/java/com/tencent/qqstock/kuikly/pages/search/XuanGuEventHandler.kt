/*
 * Attaches a footer-click action to the stock-picking module's events. XuanGuFooterClickAction
 * receives both the search-all view and the event object it is registered on.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeXuanGuModuleViewEvent
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

/**
 * 选股模块事件处理：注册底部点击回调
 */
class XuanGuEventHandler(
    private val searchAllView: CSearchAllView
) : (WholeXuanGuModuleViewEvent) -> Unit {
    override fun invoke(event: WholeXuanGuModuleViewEvent) {
        event.footerClicked(XuanGuFooterClickAction(searchAllView, event))
    }
}
