/*
 * Applies MultiStockWidthAttr to a DivView, so the div takes the fixed density-scaled width; every
 * call makes a new attr.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class MultiStockWidthView(private val ctx: SubjectComposeView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.run {
            attr(MultiStockWidthAttr(ctx))
        }
    }
}
