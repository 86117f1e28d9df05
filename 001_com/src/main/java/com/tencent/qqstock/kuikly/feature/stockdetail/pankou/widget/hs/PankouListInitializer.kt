/*
 * Configures the buy-side list by applying the shared list attributes, then the scroll listener,
 * then lazy rows fed by PankouBuyListProvider and built by PankouListItemBuilder.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.views.ListView

internal class PankouListInitializer(private val view: Lv2PankouModuleView) : (ListView<*, *>) -> Unit {
    override fun invoke(list: ListView<*, *>) {
        list.attr(HangqingListContentAttr(view))
        list.event(PankouListEventHandler(view))
        // 千档买盘数据懒加载，页面较高时一次加载更多条
        list.vforLazy(
            PankouBuyListProvider(view),
            if (view.pagerData.pageViewHeight > 850f) 100 else 50,
            PankouListItemBuilder(view),
        )
    }
}
