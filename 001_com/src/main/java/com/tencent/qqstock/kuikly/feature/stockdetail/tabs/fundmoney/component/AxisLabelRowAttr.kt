/*
 * Styles the axis label row with a 5f top gap and children in a row, centred across the row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivAttr

internal object AxisLabelRowAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.marginTop(5f)
        // 行内布局：左、中、右
        attr.flexDirectionRow()
        attr.alignItemsCenter()
    }
}
