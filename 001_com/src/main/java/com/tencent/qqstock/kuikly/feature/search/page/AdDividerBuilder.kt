/*
 * Applies the divider styling to the plain div that comes last in the banner.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivView

internal class AdDividerBuilder(private val ctx: CSearchPage) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(AdDividerAttr(ctx))
    }
}
