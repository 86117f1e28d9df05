package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivView

/**
 * A spacer section with no children; only its height is set.
 */
class HomeBodySection3(private val page: ImporterHomePage): Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        p1.attr(HomeBodySection3Attr(page))
    }
}
