/*
 * Styles a full-window mask container. It is pinned at all four edges, sized to the pager's window
 * and filled with the theme mask colour, and it centres its child on both axes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.base.ContainerAttr

internal class FeneSizeViewBody1311(
    private val ctx: FeneSizeView
) : Function1<ContainerAttr, Unit> {
    override fun invoke(it: ContainerAttr) {
        it.positionAbsolute()
        it.absolutePositionAllZero()
        it.backgroundColor(ctx.theme.mask)
        it.size(ctx.pager.screenSetting.windowWidth, ctx.pager.screenSetting.windowHeight)
        it.justifyContentCenter()
        it.alignItemsCenter()
    }
}
