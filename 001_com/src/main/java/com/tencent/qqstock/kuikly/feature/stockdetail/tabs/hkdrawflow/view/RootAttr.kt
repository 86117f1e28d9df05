/*
 * Root container styling: a vertical column on the theme's content-layer background, with top
 * padding set to contentTopMargin scaled for screen density.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RootAttr(private val ctx: HKTrendView) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.backgroundColor(ctx.theme.contentLayer)
        attr.paddingTop(ctx.scaleForDensity(ctx.contentTopMargin))
    }
}
