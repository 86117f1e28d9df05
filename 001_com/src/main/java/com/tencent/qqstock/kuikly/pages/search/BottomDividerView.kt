/*
 * Applies BottomDividerAttr to a div, passing the page along so the divider color comes from that
 * page's theme.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.search.page.BottomDividerAttr
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class BottomDividerView(private val page: CSearchPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(BottomDividerAttr(this.page))
    }
}
