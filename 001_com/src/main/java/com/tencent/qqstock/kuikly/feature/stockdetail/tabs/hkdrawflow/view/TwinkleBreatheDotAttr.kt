/*
 * Styles a pulsing halo for a point: a density-scaled 12-unit circle in the line colour at 0.7
 * alpha, centred on the point, whose scale and opacity animate between two states.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.Animation
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.Scale
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.theme.withAlpha

internal class TwinkleBreatheDotAttr(
    private val ctx: HKTrendView,
    private val lineColor: Color,
    private val point: FloatArray,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.width(ctx.scaleForDensity(12f))
        attr.height(ctx.scaleForDensity(12f))
        attr.borderRadius(ctx.scaleForDensity(6f))
        attr.backgroundColor(withAlpha(lineColor, 0.7))
        // Subtracting half the size centres the dot; for example, if scaleForDensity(6f) returns
        // 6, point (100, 40) gives left 94 and top 34.
        attr.left(point[0] - ctx.scaleForDensity(6f))
        attr.top(point[1] - ctx.scaleForDensity(6f))
        // The flag selects the target state: true means full size fading to 0.1 opacity, and false
        // means 0.1 scale at full opacity. The flag is also passed to animate with a 2-second
        // repeat-forever animation.
        if (ctx.breatheAnimFlag) {
            attr.transform(Scale(1f, 1f))
            attr.opacity(0.1f)
        } else {
            attr.transform(Scale(0.1f, 0.1f))
            attr.opacity(1f)
        }
        attr.animate(Animation.d(2f).repeatForever(true), ctx.breatheAnimFlag)
    }
}
