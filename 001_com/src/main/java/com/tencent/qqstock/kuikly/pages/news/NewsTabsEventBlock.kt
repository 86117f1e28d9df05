/*
 * Registers NewsTabsSlideHandler as the custom tab bar's tab-change callback, so tab changes move
 * the page list and update the page's selection.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.qqstock.kuikly.widget.news.QSNewsTabsViewEvent
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage

internal class NewsTabsEventBlock(private val page: NewsPage) : Function1<QSNewsTabsViewEvent, Unit> {
    override fun invoke(event: QSNewsTabsViewEvent) {
        event.setOnTabChange(NewsTabsSlideHandler(page))
    }
}
