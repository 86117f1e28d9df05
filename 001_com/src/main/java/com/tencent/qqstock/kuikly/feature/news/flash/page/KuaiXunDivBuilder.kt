/*
 * Lays out the flash-news page inside a container div. It first styles the div from the page. It
 * then nests a QSNewsTabList whose ref, events, attributes, pull-down refresh, two plain views
 * around a hover section, item loop and footer refresh are each built by a factory given the same
 * page.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.FooterRefresh
import com.tencent.kuikly.core.views.Hover
import com.tencent.kuikly.core.views.Refresh
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.news.flash.view.kuaiXunItemView
import com.tencent.qqstock.kuikly.feature.news.view.QSNewsTabList

private class KuaiXunDivBuilder(private val page: KuaiXunPageView) : Function1<DivView, Unit> {
    override fun invoke(div: DivView) {
        div.apply {
            attr(newsDivAttrCallback(page))
            QSNewsTabList {
                ref(newsTabRefCallback(page))
                event(newsTabEventCallback(page))
                // The attribute callback is passed as it is and does not take the page.
                attr(
                    newsTabAttrCallback
                )
                Refresh(newsTabRefreshCallback(page))
                View(newsTabDivCallback(page))
                Hover(newsTabHoverCallback(page))
                View(newsTabDivFooterCallback(page))
                // Builds each item view lazily from its index and data, and ignores the third
                // lambda argument.
                vforLazy(newsTabLoopCountCallback(page)) { item, index, _ ->
                    kuaiXunItemView(kuaiXunItemContent(index, item, page))
                }
                FooterRefresh(newsTabFooterCallback(page))
            }
        }
    }
}
