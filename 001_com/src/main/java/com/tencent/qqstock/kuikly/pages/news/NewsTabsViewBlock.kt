/*
 * Configures the custom QSNewsTabs view: it registers the view's reference with the page first,
 * then applies the NewsTabsAttrBlock attributes and the NewsTabsEventBlock handlers.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.qqstock.kuikly.widget.news.QSNewsTabsView
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage

internal class NewsTabsViewBlock(private val page: NewsPage) : Function1<QSNewsTabsView, Unit> {
    override fun invoke(qsNewsTabs: QSNewsTabsView) {
        with(qsNewsTabs) {
            ref { NewsTabsRefBlock(page).invoke(it) }
        }
        qsNewsTabs.attr { NewsTabsAttrBlock(page).invoke(this) }
        qsNewsTabs.event { NewsTabsEventBlock(page).invoke(this) }
    }
}
