package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

// Root container of the page: full page size, column layout, themed background.
class FenJiaDetailRootAttr(private val page: FenJiaDetailPage) : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        // Sizes come from the pager's view dimensions, so the root always matches the page
        // viewport rather than its content.
        attr.width(attr.pagerData.pageViewWidth)
        attr.height(attr.pagerData.pageViewHeight)
        attr.flexDirectionColumn()
        attr.backgroundColor(page.theme.background)
    }
}
