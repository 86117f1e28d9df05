/*
 * Lays children out in a vertically centred row that takes an equal share of free space through
 * flex 1.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivAttr

internal object ShortSellingFlexAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.flex(1f)
    }
}
