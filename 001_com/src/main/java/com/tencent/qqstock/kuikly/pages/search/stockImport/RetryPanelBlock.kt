/*
 * Builds the retry panel DivView. It applies RetryPanelAttr, registers RetryPanelEvent bound to
 * the page, then nests RetryContentBlock as the panel's only child view.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterResultPage

/**
 * Description: 重试面板块
 */
internal class RetryPanelBlock(private val page: ImporterResultPage) : ((DivView) -> Unit) {
    override fun invoke(p1: DivView) {

        val p: DivView = p1

        p.attr(RetryPanelAttr)
        p.event(RetryPanelEvent(page))
        p.View(RetryContentBlock(page))
    }
}
