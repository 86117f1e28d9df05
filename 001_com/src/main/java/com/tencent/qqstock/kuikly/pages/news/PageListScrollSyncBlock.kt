/*
 * On a page list scroll event, resets currentSlideNumScroll to currentSlideNum without reading the
 * scroll parameters; NewsTabsAttrBlock uses that value as the selected tab index.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.views.ScrollParams
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage

internal class PageListScrollSyncBlock(private val page: NewsPage) : Function1<ScrollParams, Unit> {
    override fun invoke(params: ScrollParams) {
        page.currentSlideNumScroll = page.currentSlideNum
    }
}
