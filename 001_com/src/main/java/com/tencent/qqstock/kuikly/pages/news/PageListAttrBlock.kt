/*
 * Lays out the horizontal page list: each page fills the pager width and the pager height minus
 * the tab bar. The list starts at seriousCurrent and keeps its pages alive.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.views.PageListAttr
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage

internal class PageListAttrBlock(private val page: NewsPage) : Function1<PageListAttr, Unit> {
    override fun invoke(p: PageListAttr) {
        p.flexDirectionRow()
        p.pageItemWidth(p.pagerData.pageViewWidth)
        p.pageItemHeight(p.pagerData.pageViewHeight - page.tabsBarHeight)
        p.defaultPageIndex(page.seriousCurrent)
        p.flex(1f)
        p.showScrollerIndicator(false)
        p.keepItemAlive(true)
    }
}
