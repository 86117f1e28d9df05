/*
 * Styles a divider div: 1 by 10 density-scaled units, filled with the theme's heavy divider color
 * and rotated 30 degrees. DividerViewConfigurator applies it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.base.Rotate
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

// Thin slanted bar between the two toggle labels
internal class DividerAttrConfigurator(
    private val page: FenJiaDaDanPage,
) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.width(page.scaleForDensity(1f))
        attr.height(page.scaleForDensity(10f))
        attr.backgroundColor(page.theme.heavyDivider)
        attr.transform(Rotate(30f))
    }
}
