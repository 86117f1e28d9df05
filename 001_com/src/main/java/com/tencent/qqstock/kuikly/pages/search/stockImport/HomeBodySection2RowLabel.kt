/*
 * Configures the row's hint text by handing all of its attributes to HomeBodySection2RowLabelAttr,
 * built for the same page.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterHomePage

internal class HomeBodySection2RowLabel(private val page: ImporterHomePage) : Function1<TextView,Unit> {
    override fun invoke(p1: TextView) {
        p1.attr(HomeBodySection2RowLabelAttr(page))
    }
}
