/*
 * Lays out the search pager as a horizontal, flexible list whose pages fill the pager width and
 * open at the page's selected index.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.PageListAttr
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class PageListAttrLambda(private val ctx: CSearchPage) : (PageListAttr) -> Unit {
    override fun invoke(thisAttr: PageListAttr) {
        thisAttr.flex(1f)
        thisAttr.flexDirectionRow()
        thisAttr.pageItemWidth(thisAttr.pagerData.pageViewWidth)
        thisAttr.defaultPageIndex(ctx.selectedIndex)
        thisAttr.keepItemAlive(true)
    }
}
