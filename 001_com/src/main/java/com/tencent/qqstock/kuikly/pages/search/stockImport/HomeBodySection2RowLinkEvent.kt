/*
 * Registers a HomeBodySection2RowLinkClick built for this page as the click listener of the link
 * text.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.TextEvent
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterHomePage

internal class HomeBodySection2RowLinkEvent (private val page: ImporterHomePage) : Function1<TextEvent,Unit> {
    override fun invoke(p1: TextEvent) {
        p1.click(HomeBodySection2RowLinkClick(page))
    }
}
