/*
 * Builds the second body block of the importer home page: it styles the container, then appends a
 * title text and a row view, each built by a class bound to the same page.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterHomePage

internal class HomeBodySection2(private val page: ImporterHomePage): Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        p1.attr(HomeBodySection2Attr(page));
        p1.addText(init = HomeBodySection2Title(page))
        // Added after the title, so the row follows it in child order.
        p1.View(HomeBodySection2Row(page))
    }
}
