package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.shared.widget.qsText

/**
 * Second-step header: title and hint stacked in a 38f-high container and pushed apart vertically.
 */
class HomeBodySection4(private val page: ImporterHomePage): Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        p1.attr(HomeBodySection4Attr(page));

        p1.qsText(HomeBodySection4Title(page))
        p1.qsText(HomeBodySection4Hint(page))
    }
}
