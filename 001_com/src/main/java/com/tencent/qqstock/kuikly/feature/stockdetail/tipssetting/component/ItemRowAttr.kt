/*
 * Horizontal row with vertically centered items and density-scaled padding of 15 on each side; its
 * top margin depends on the row's index.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ItemRowAttr(
    private val view: TipsItemCellView,
    private val index: Int
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.paddingLeft(view.scaleForDensity(15f))
        attr.paddingRight(view.scaleForDensity(15f))
        // Index 0 gets a top margin of 12 and every later index gets 8, so the first row has more
        // space above it than the gaps between rows.
        if (index == 0) {
            attr.marginTop(view.scaleForDensity(12f))
        } else {
            attr.marginTop(view.scaleForDensity(8f))
        }
    }
}
