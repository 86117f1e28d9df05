/*
 * Draws the divider line itself from the module view's density and theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Divider分割线宽度属性
 */
internal class PankouDividerWidthAttr(private val view: Lv2PankouModuleView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // The width is 0.5 units scaled for density, and the line stretches to the container's
        // full height in the theme's light divider colour.
        attr.width(view.scaleForDensity(0.5f))
        attr.alignSelfStretch()
        attr.backgroundColor(view.theme.lightDivider)
    }
}
