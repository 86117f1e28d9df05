/*
 * Lays out one list row horizontally with its children vertically centered. It uses density-scaled
 * padding of 15 on each side and 14 at the bottom, with no top padding.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ItemAttrLambda(
    private val fenJiaPage: FenJiaDaDanPage
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.paddingLeft(fenJiaPage.scaleForDensity(15f))
        attr.paddingRight(fenJiaPage.scaleForDensity(15f))
        attr.paddingBottom(fenJiaPage.scaleForDensity(14f))
    }
}
