/*
 * Gives the chart section a 5f top margin, the same gap used above the axis label row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivAttr

internal object FundFlowChartSectionAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.marginTop(5f)
    }
}
