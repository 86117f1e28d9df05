/*
 * Sets only a div's width, 12 scaled for screen density through the SubjectComposeView;
 * MultiRelateStocksCheckHolder applies it.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class RelatedHqListAttr(private val ctx: SubjectComposeView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(ctx.scaleForDensity(12f))
    }
}
