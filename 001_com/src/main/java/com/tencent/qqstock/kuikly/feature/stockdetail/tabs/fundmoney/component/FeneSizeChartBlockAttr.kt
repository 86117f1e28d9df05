/*
 * Gives the chart block a 5-point gap above it and sets nothing else.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivAttr

internal object FeneSizeChartBlockAttr : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.marginTop(5f)
    }
}
