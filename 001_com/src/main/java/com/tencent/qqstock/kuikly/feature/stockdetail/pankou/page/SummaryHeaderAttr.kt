/*
 * Lays the header out as a vertically centered row whose children spread to both ends, with
 * 15-unit side and 17-unit top and bottom padding, all scaled by page.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SummaryHeaderAttr(private val page: FenJiaDaDanPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.justifyContentSpaceBetween()
        attr.paddingLeft(page.scaleForDensity(15f))
        attr.paddingRight(page.scaleForDensity(15f))
        attr.paddingTop(page.scaleForDensity(17f))
        attr.paddingBottom(page.scaleForDensity(17f))
    }
}
