/*
 * Sets a fixed width of 140, scaled for screen density, so the count row keeps its size whether or
 * not its text is present.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

internal class CountWidthAttr(private val ctx: SubjectFuncView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.width(ctx.scaleForDensity(140f))
    }
}
