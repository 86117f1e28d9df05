/*
 * Styles a solid 4-unit dot in the line colour, absolutely positioned so its centre sits on the
 * point, using the same centring as the larger breathing halo.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class TwinkleCoreDotAttr(
    private val ctx: HKTrendView,
    private val lineColor: Color,
    private val point: FloatArray,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.width(ctx.scaleForDensity(4f))
        attr.height(ctx.scaleForDensity(4f))
        attr.borderRadius(ctx.scaleForDensity(2f))
        attr.backgroundColor(lineColor)
        // point[0] and point[1] are used as x and y, so point needs at least two entries or
        // indexing throws.
        attr.left(point[0] - ctx.scaleForDensity(2f))
        attr.top(point[1] - ctx.scaleForDensity(2f))
    }
}
