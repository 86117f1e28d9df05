/*
 * Styles the asset footer container at full page width, with density-scaled padding on every side.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class AssetFooterAttr(private val ctx: MockTradeHome) : (DivAttr) -> Unit {
    override fun invoke(container: DivAttr) {
        container.width(ctx.pagerData.pageViewWidth)
        container.backgroundColor(Color.e())
        container.paddingTop(ctx.scaleForDensity(10f))
        container.paddingLeft(ctx.scaleForDensity(15f))
        container.paddingRight(ctx.scaleForDensity(15f))
        // Bottom padding is the scaled 20 plus ctx.safeArea, which is added unscaled on top.
        container.paddingBottom(ctx.scaleForDensity(20f) + ctx.safeArea)
    }

}
