/*
 * Styles a header row with a 24-point top margin and children in a row, centred both horizontally
 * and vertically.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivAttr

internal object FeneSizeHeaderRowAttr : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.marginTop(24f)
        attr.flexDirectionRow()
        attr.justifyContentCenter()
        attr.alignItemsCenter()
    }
}
