/*
 * Applies the bottom hairline styling to a div and sets nothing else.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivView

internal class DividerView(
    private val ctx: CSearchPage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(DividerAttr(ctx))
    }
}
