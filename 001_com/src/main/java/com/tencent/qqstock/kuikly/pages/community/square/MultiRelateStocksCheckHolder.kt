/*
 * Sets up a DivView by applying RelatedHqListAttr, which gives it a fixed width of 12 scaled for
 * density.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class MultiRelateStocksCheckHolder(private val ctx: SubjectComposeView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(RelatedHqListAttr(ctx))
    }
}
