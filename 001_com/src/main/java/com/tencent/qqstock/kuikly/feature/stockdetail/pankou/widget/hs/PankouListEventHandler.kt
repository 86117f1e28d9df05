/*
 * Hooks the list's scroll event to a new PankouListScrollHandler that shares the module view's
 * reported flag.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.ListEvent

/**
 * 千档List滚动事件
 */
internal class PankouListEventHandler(private val view: Lv2PankouModuleView) : (ListEvent) -> Unit {
    override fun invoke(event: ListEvent) {
        event.scroll(PankouListScrollHandler(view))
    }
}
