/*
 * Applies the spacer height to the div that sits between the close row and the divider.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivView

internal class AdSpacerBuilder(private val ctx: CSearchPage) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(AdSpacerAttr(ctx))
    }
}
