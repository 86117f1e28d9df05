/*
 * Styles the card: it stretches across the parent, centers content on the main axis, and uses
 * padding of 15 left and right and 6 top and bottom, all density-scaled, on the theme card color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class GraphViewIntegratedPaddingAttr(
    private val view: Lv2PankouModuleView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
        attr.justifyContentCenter()
        attr.paddingLeft(view.scaleForDensity(15f))
        attr.paddingRight(view.scaleForDensity(15f))
        attr.paddingTop(view.scaleForDensity(6f))
        attr.paddingBottom(view.scaleForDensity(6f))
        attr.backgroundColor(view.theme.card)
    }
}
