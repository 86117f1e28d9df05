/*
 * Applies layout to the news page list: a horizontal pager that opens at page.seriousCurrent and
 * keeps off-screen items alive.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.views.PageListAttr

internal class NewsPageListAttrSetter(
    private val page: NewsPage
) : (PageListAttr) -> Unit {
    override fun invoke(attr: PageListAttr) {
        attr.flexDirectionRow()
        attr.pageItemWidth(attr.pagerData.pageViewWidth)
        // Item height is the view height minus the tabs bar, e.g. 800 − 44 gives 756.
        attr.pageItemHeight(attr.pagerData.pageViewHeight - page.tabsBarHeight)
        attr.defaultPageIndex(page.seriousCurrent)
        attr.flex(1f)
        attr.showScrollerIndicator(false)
        attr.keepItemAlive(true)
    }
}
