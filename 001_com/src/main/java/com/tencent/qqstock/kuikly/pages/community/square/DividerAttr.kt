/*
 * Styles a thin divider line with a 12 top margin, flex 1 to fill the row, height 0.7 and the
 * theme's lightDivider colour; sizes are density-scaled.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class DividerAttr(private val ctx: SubjectFuncView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.marginTop(ctx.scaleForDensity(12f))
        it.flex(1f)
        it.backgroundColor(ctx.theme.lightDivider)
        it.height(ctx.scaleForDensity(0.7f))
    }
}
