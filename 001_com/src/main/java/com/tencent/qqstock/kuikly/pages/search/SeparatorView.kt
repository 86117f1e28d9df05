/*
 * Builds the separator div, styled by SeparatorAttr from the page's theme and given
 * SeparatorEvent's no-op click listener.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class SeparatorView(private val page: CSearchPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(SeparatorAttr(this.page))
        view.event(SeparatorEvent)
    }
}
