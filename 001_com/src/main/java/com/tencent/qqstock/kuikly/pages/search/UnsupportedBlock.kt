/*
 * Fills a condition view with a single text, built by the UnsupportedTextBlock imported from the
 * feature search page package and bound to this page.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage
import com.tencent.qqstock.kuikly.feature.search.page.UnsupportedTextBlock

internal class UnsupportedBlock(private val page: CSearchPage) : ((ConditionView) -> Unit) {
    override fun invoke(vif: ConditionView) {
        // Only one child is added, so the line break comes from within the message text.
        vif.addText(init = UnsupportedTextBlock(page))
    }
}
