/*
 * Applies chart attributes through BarChartAttrSetter, so each chart built for a row gets that
 * row's volumes and the page maximum.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.BarChart

internal class BarChartSetter(
    private val page: FenJiaDaDanPage,
    private val item: FenjiaItemData,
) : Function1<BarChart, Unit> {

    override fun invoke(p1: BarChart) {
        p1.attr(BarChartAttrSetter(page, item))
    }
}
