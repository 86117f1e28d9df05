/*
 * Configures the link text at the row's end: the attribute class sets its look, and the event
 * class wires a tap to open the example page.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterHomePage

internal class HomeBodySection2RowLink(private val page: ImporterHomePage) : Function1<TextView,Unit>  {
    override fun invoke(p1: TextView) {
        p1.attr(HomeBodySection2RowLinkAttr(page))
        p1.event(HomeBodySection2RowLinkEvent(page))
    }
}
