/*
 * Applies SingleStockWidthAttr to a DivView, giving the div the fixed density-scaled width placed
 * after the single quote view.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SingleStockWidthView(private val ctx: SubjectComposeView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.run {
            attr(SingleStockWidthAttr(ctx))
        }
    }
}
