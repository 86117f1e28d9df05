/*
 * Builds section four, the second numbered step: it styles the container, then adds the step
 * heading and then the hint text, in that order.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterHomePage

internal class HomeBodySection4(private val page: ImporterHomePage): Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        p1.attr(HomeBodySection4Attr(page));

        p1.addText(init = HomeBodySection4Title(page))
        p1.addText(init = HomeBodySection4Hint(page))
    }
}
