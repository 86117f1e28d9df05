/*
 * Draws a 6f-tall band stretched across its parent's cross axis, filled with the theme's
 * background color to separate sections.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class SearchHistoryDivider(private val ctx: CSearchPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            height(6f)
            alignSelfStretch()
            backgroundColor(ctx.theme.background)
        }
    }
}
