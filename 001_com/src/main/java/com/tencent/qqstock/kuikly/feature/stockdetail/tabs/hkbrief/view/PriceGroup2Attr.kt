/*
 * Styles a div to lay out its children in a row, centred on the cross axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr

internal object PriceGroup2Attr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
    }
}
