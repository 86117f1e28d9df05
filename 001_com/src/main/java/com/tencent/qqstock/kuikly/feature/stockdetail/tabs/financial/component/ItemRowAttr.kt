/*
 * A stateless style for the item row: horizontal layout with centered children, 15 padding on each
 * side and 12 padding above and below.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.views.DivAttr

internal object ItemRowAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flexDirectionRow()
            alignItemsCenter()
            paddingLeft(15f)
            paddingRight(15f)
            paddingTop(12f)
            paddingBottom(12f)
        }
    }
}
