/*
 * Assembles the top pull-to-refresh component: it stores the component's reference on the page,
 * applies sizing and state-change handling, then adds the hint content showing the loading state
 * and text.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.qqstock.kuikly.widget.list.TPRefreshContent
import com.tencent.kuikly.core.views.RefreshView
import com.tencent.qqstock.kuikly.widget.list.TPRefreshContent

/**
 * 顶部刷新组件
 */
internal class RefreshInit(
    private val ctx: CStockDetailHKZSStockListDetailPage
) : (RefreshView) -> Unit {
    override fun invoke(p1: RefreshView) {
        with(p1) { ref(RefreshViewRefSetter(ctx)) } // 获取 refresh ref
        p1.attr(RefreshAttrInit(ctx)) // 刷新组件样式
        p1.event(RefreshEventInit(ctx)) // 刷新组件事件
        p1.TPRefreshContent(TPRefreshContentInit(ctx))
    }
}
