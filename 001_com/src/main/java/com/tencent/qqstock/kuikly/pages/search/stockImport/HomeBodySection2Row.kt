package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.shared.widget.qsText

/**
 * A single row holding the hint label and the sample-image link, in that order.
 */
class HomeBodySection2Row(private val page: ImporterHomePage): Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        // Shared object, since the row layout does not depend on the page.
        p1.attr(HomeBodySection2RowAttr);
        p1.qsText(HomeBodySection2RowLabel(page))
        p1.qsText(HomeBodySection2RowLink(page))
    }
}
