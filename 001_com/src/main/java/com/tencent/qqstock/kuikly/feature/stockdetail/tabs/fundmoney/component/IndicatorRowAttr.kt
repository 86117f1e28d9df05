/*
 * Lays out the indicator row with a 24f top margin and children in a row, centred on both axes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivAttr

internal object IndicatorRowAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.marginTop(24f)
        attr.flexDirectionRow()
        attr.justifyContentCenter()
        attr.alignItemsCenter()
    }
}
