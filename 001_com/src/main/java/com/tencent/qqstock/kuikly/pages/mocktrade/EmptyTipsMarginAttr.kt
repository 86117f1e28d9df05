/*
 * Gives the empty-tips div a top margin of 30, converted through the page's scaleForDensity so the
 * spacing follows screen density.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class EmptyTipsMarginAttr(
    private val ctx: MockTradeHome,
) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.marginTop(ctx.scaleForDensity(30f))
    }
}
