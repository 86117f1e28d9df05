/*
 * Builds the history header's bottom divider by applying BottomDividerAttr with the same page
 * context.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivView


internal class BottomDividerBuilder(private val ctx: CSearchPage) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(BottomDividerAttr(ctx))
    }
}
