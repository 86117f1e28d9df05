/*
 * Styles the outer column so that children stack vertically on the theme's content-layer
 * background. Its top padding is ctx.contentTopMargin, scaled for screen density.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HKHistoryViewColumnStyle(private val ctx: HKHistoryView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flexDirectionColumn()
            backgroundColor(ctx.theme.contentLayer)
            paddingTop(ctx.scaleForDensity(ctx.contentTopMargin))
        }
    }
}
