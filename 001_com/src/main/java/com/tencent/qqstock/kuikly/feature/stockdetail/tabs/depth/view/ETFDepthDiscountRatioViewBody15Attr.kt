/*
 * Lays the div out as a row that stretches across its parent's cross axis, with its children
 * centered vertically.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

internal object ETFDepthDiscountRatioViewBody15Attr: (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        divAttr.alignSelfStretch()
        divAttr.flexDirectionRow()
        divAttr.alignItemsCenter()
    }
}
