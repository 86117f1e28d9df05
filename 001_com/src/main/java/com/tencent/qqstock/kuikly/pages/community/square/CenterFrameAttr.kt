package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleDensity

internal class CenterFrameAttr(private val ctx: SquareComposeView) : (DivAttr.() -> Unit) {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            // Same 60f square and bottom-right anchor as the post buttons, so the closed buttons
            // sit exactly under this frame.
            width(scaleDensity(ctx,60f))
            height(scaleDensity(ctx,60f))
            alignItemsCenter()
            absolutePosition(bottom = scaleDensity(ctx,0f), right = scaleDensity(ctx,0f))
            a(10)
        }
    }
}
