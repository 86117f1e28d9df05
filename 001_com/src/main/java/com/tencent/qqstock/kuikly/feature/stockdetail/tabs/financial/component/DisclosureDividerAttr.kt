/*
 * Draws a 0.5-tall line inset 15 on each side and colored with the theme's lightDivider.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.views.DivAttr

internal class DisclosureDividerAttr(private val ctx: USEarningsDisclosureView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            height(0.5f)
            marginLeft(15f); marginRight(15f)
            backgroundColor(ctx.theme.lightDivider)
        }
    }
}
