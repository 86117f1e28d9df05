/*
 * Renders section three as a container that gets only attributes and no children, so its height
 * alone sets the space it takes.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterHomePage

internal class HomeBodySection3(private val page: ImporterHomePage): Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        p1.attr(HomeBodySection3Attr(page))
    }
}
