/*
 * Draws a hairline across the bottom of its parent, positioned absolutely with zero bottom, left
 * and right offsets, half a density unit tall, in the theme's light divider color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class DividerAttr(
    private val ctx: FenJiaDaDanPage
) : ((DivAttr) -> Unit) {
    override fun invoke(p1: DivAttr) {
        p1.positionAbsolute()
        p1.bottom(0f)
        p1.left(0f)
        p1.right(0f)
        p1.height(ctx.scaleForDensity(0.5f))
        p1.backgroundColor(ctx.theme.lightDivider)
    }
}
