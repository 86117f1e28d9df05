/*
 * A shared, stateless row layout that places children horizontally, centers them vertically and
 * lets the row take the remaining space.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

internal object DiscountRatioFlexAttr : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.flex(1f)
    }
}
