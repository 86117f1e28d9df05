/*
 * Turns a plain div into the horizontal bottom divider by applying DividerLineAttr, which takes
 * its color from the page theme.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

/**
 * 分割线视图
 */
internal class DividerLineView(private val page: CSearchPage) : (DivView) -> Unit {
    override fun invoke(dividerView: DivView) {
        dividerView.attr(DividerLineAttr(page))
    }
}
