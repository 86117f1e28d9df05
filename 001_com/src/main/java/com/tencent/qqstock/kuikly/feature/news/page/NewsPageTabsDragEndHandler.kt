/*
 * When a tab-bar drag ends, it schedules the scroll report with a delay of 200. The report
 * therefore reads whichever tab is current when the timer fires, not the tab at drag end.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.views.ScrollParams
import com.tencent.kuikly.core.views.TabsEvent
import com.tencent.qqstock.kuikly.base.setTimeout

internal class NewsPageTabsDragEndHandler(private val event: TabsEvent, private val ctx: NewsPage) : (ScrollParams) -> Unit {
    override fun invoke(it: ScrollParams) {
        event.setTimeout(200, NewsPageScrollReportTask(ctx, event))
    }
}
