/*
 * Configures the retry TextView by passing its attributes to RetryLabelTextAttr, which picks the
 * message from the page's content state.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterResultPage

/**
 * Description: 重试 - 文案
 */
internal class RetryLabelView(
    private val page: ImporterResultPage
) : ((TextView) -> Unit) {
    override fun invoke(p1: TextView) {
        p1.attr(RetryLabelTextAttr(page))
    }
}
