/*
 * Stacks children vertically on the theme's content-layer background, read from the view at each
 * invoke.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.ContainerAttr

internal class ContentColumnAttr(private val ctx: PlateMoneyFlowTodayView) : (ContainerAttr) -> Unit {
    override fun invoke(attr: ContainerAttr) {
        attr.flexDirectionColumn()
        attr.backgroundColor(ctx.theme.contentLayer)
    }
}
