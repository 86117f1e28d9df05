/*
 * Gives the message area all free space on the main axis, with 30 units of top padding and 45
 * units of bottom padding, both scaled for density.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ContentLayoutAttr(
    private val ctx: CSearchPage,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1.0f)
        attr.paddingTop(ctx.scaleForDensity(30.0f))
        attr.paddingBottom(ctx.scaleForDensity(45.0f))
    }
}
