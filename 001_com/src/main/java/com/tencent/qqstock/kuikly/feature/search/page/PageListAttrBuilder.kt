/*
 * Lays out the page list horizontally, one pager width per page, starting at the page's selected
 * tab.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.PageListAttr

class PageListAttrBuilder(private val page: CSearchPage) : (PageListAttr) -> Unit {
    override fun invoke(attr: PageListAttr) {
        attr.flex(1f)
        attr.flexDirectionRow()
        attr.pageItemWidth(attr.pagerData.pageViewWidth)
        attr.defaultPageIndex(page.selectedIndex)
        // Pages that scroll out of view are kept rather than rebuilt.
        attr.keepItemAlive(true)
    }
}
