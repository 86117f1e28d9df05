/*
 * Styles the tab bar as a horizontal row that stretches across its parent, 40 scaled units tall,
 * on the theme content-layer color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class TabBarAttr(
    private val page: FenJiaDaDanPage
) : (com.tencent.kuikly.core.views.DivAttr) -> Unit {
    override fun invoke(attr: com.tencent.kuikly.core.views.DivAttr) {
        attr.alignSelfStretch()
        attr.height(page.scaleForDensity(40f))
        // The row direction places tab items side by side, and TabItemAttr's flex(1f) then splits
        // the width equally among them.
        attr.flexDirectionRow()
        attr.backgroundColor(page.theme.contentLayer)
    }
}
