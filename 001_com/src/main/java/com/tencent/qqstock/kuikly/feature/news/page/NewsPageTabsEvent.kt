/*
 * Subscribes the tab bar's drag-end event to a handler that schedules a delayed scroll report.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.views.TabsEvent

internal class NewsPageTabsEvent(private val ctx: NewsPage) : (TabsEvent) -> Unit {
    override fun invoke(event: TabsEvent) {
        event.dragEnd(NewsPageTabsDragEndHandler(event, ctx))
    }
}
