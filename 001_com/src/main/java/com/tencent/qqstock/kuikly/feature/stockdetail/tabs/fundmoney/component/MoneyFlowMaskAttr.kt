/*
 * Styles the dialog's mask layer so that it covers the window in the theme's mask color and
 * centers its child.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.base.ContainerAttr

internal class MoneyFlowMaskAttr(
    private val owner: MoneyFlowView
) : (ContainerAttr) -> Unit {
    override fun invoke(attr: ContainerAttr) {
        attr.positionAbsolute()
        // It is pinned at zero offset on every edge and sized to the pager's window width and
        // height, so it spans the full window wherever its parent sits.
        attr.absolutePositionAllZero()
        attr.backgroundColor(owner.theme.mask)
        attr.size(
            owner.pager.screenSetting.windowWidth,
            owner.pager.screenSetting.windowHeight
        )
        // Centering on both axes puts the dialog box in the middle of the mask.
        attr.justifyContentCenter()
        attr.alignItemsCenter()
    }
}
