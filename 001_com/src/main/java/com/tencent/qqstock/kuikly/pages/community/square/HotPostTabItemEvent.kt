/*
 * Handles taps on a hot-post tab: the tab's index becomes the view's current index and the pager
 * jumps there.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TabItemEvent
import com.tencent.qqstock.kuikly.feature.community.square.view.TabItem
import com.tencent.qqstock.kuikly.feature.community.square.view.HotPostComposeView

class HotPostTabItemEvent(
    private val view: HotPostComposeView,
    private val tabItem: TabItem
) : ((TabItemEvent) -> Unit) {
    override fun invoke(event: TabItemEvent) {
        event.click {
            // Passing false to scrollToPageIndex jumps to the page; the pager is skipped when its
            // ref is unset.
            view._currentIndex = tabItem.index
            view.pageListRef?.view?.scrollToPageIndex(tabItem.index, false)
        }
    }
}
