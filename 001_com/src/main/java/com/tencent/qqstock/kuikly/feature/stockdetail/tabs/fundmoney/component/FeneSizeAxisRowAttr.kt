/*
 * Styles the axis row with a 5-point gap above it, children laid out left to right and centred
 * vertically.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivAttr

internal object FeneSizeAxisRowAttr : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.marginTop(5f)
        attr.flexDirectionRow()
        attr.alignItemsCenter()
    }
}
