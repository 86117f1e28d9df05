/*
 * Gives a div a fixed width from ctx.scaleForDensity(12f); it matches MultiStockWidthAttr but is a
 * separate class, so editing one does not change the other.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SingleStockWidthAttr(private val ctx: SubjectComposeView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.run {
            width(ctx.scaleForDensity(12f))
        }
    }
}
