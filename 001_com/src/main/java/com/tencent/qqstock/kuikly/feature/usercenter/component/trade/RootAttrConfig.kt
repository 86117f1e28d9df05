/*
 * Styles the sheet's root container with the theme's contentLayer background. The top corners are
 * rounded by 16 scaled units, the bottom corners are square, and the padding is 12.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class RootAttrConfig(private val view: BrokerSelectActionSheetView) : Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        it.backgroundColor(view.theme.contentLayer)
        it.borderRadius(topLeft = view.scaleIntForDensity(16), topRight = view.scaleIntForDensity(16), bottomLeft = 0f, bottomRight = 0f)
        it.padding(view.scaleIntForDensity(12))
        // Comes after padding(12), so it overrides only the bottom edge: 30 at the bottom and 12
        // on the other three sides.
        it.paddingBottom(view.scaleIntForDensity(30))
    }
}
