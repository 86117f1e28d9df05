/*
 * Copies the page's maximum deal and the item's buy, sell and mid volumes onto the bar chart
 * attributes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.BarChartAttr

internal class BarChartAttrSetter(
    private val page: FenJiaDaDanPage,
    private val item: FenjiaItemData,
) : Function1<BarChartAttr, Unit> {

    override fun invoke(p1: BarChartAttr) {
        // Each row reads this same page-wide maximum, so bars in different rows share one scale.
        p1.maxDeal = page.fenjiaLevel1MaxDeal
        p1.buyVolume = item.buyVolume
        p1.sellVolume = item.sellVolume
        p1.midVolume = item.midVolume
    }
}
