/*
 * Fills a row container in section two with a hint label followed by a tappable link, after
 * applying the shared row layout.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterHomePage

internal class HomeBodySection2Row(private val page: ImporterHomePage): Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        p1.attr(HomeBodySection2RowAttr);
        p1.addText(init = HomeBodySection2RowLabel(page))
        // Added second, so the space-between row puts it at the far end.
        p1.addText(init = HomeBodySection2RowLink(page))
    }
}
