/*
 * Gives a div a fixed width from ctx.scaleForDensity with a base of 12f; it matches
 * SingleStockWidthAttr but is a separate class, so editing one leaves the other unchanged.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class MultiStockWidthAttr(private val ctx: SubjectComposeView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.run {
            width(ctx.scaleForDensity(12f))
        }
    }
}
