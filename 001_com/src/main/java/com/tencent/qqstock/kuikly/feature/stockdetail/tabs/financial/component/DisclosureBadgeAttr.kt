/*
 * Lays out the badge Div as a centered row with a 0.5-wide solid border in the theme's primary
 * color at half alpha.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.theme.withAlpha

internal class DisclosureBadgeAttr(private val ctx: USEarningsDisclosureView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flexDirectionRow()
            alignItemsCenter()
            marginTop(4f)
            borderRadius(2f)
            border(Border(0.5f, BorderStyle.SOLID, withAlpha(ctx.theme.primary, 0.5)))
            // Places the badge at the start of its parent's cross axis instead of inheriting the
            // parent's item alignment.
            alignSelfFlexStart()
        }
    }
}
