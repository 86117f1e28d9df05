/*
 * Configures the DivView that holds the retry label by applying RetryLabelContainerAttr built from
 * the page.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterResultPage

internal class RetryLabelContainerInit(private val page: ImporterResultPage) : ((DivView) -> Unit) {
    override fun invoke(p1: DivView) {
        p1.attr(RetryLabelContainerAttr(page))
    }
}
