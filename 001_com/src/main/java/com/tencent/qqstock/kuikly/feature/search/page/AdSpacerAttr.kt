/*
 * Gives the spacer between the close row and the divider a height of 8, scaled for density.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class AdSpacerAttr(private val ctx: CSearchPage) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.height(ctx.scaleForDensity(8f))
    }
}
