/*
 * Registers ListScrollHandler, so every list scroll updates the page's offset, height and
 * visible-item tracking.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.views.ListEvent

internal class ListEventHandler(
    private val page: KuaiXunPageView
) : Function1<ListEvent, Unit> {
    override fun invoke(event: ListEvent) {
        event.scroll(ListScrollHandler(page))
    }
}
