/*
 * Attaches the click handler for one tab, carrying that tab's index so the click can select it.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.views.TabItemEvent
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage

internal class NewsPageTabItemEvent(private val ctx: NewsPage, private val index: Int) : (TabItemEvent) -> Unit {
    override fun invoke(event: TabItemEvent) {
        event.click(NewsPageTabItemClick(ctx, index))
    }
}
