/*
 * Wires list scroll and scroll-end events to the page's handlers. The scroll handler also keeps
 * the event so it can reach the pager.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.views.ListEvent

internal class YaoWenPageViewListEventConfig(private val page: YaoWenPageView) : Function1<ListEvent, Unit> {

    override fun invoke(it: ListEvent) {
        it.scroll(YaoWenPageViewScrollHandler(page, it))
        it.scrollEnd(YaoWenPageViewScrollEndHandler(page))
    }
}
