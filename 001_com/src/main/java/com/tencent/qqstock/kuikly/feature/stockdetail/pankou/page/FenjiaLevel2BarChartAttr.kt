/*
 * Fills a bar chart's attributes from one row's buy, sell and mid volumes, plus a ceiling value.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.BarChartAttr

/**
 * 买卖占比条。
 */
internal class FenjiaLevel2BarChartAttr(val page: FenJiaDaDanPage, val item: FenjiaItemData):
    ((BarChartAttr) -> Unit) by
fun BarChartAttr.() {
    /**
     * Comes from the page rather than the item, so every row built from the same page shares it.
     */
    maxDeal = page.fenjiaLevel2MaxDeal
    buyVolume = item.buyVolume
    sellVolume = item.sellVolume
    midVolume = item.midVolume
}
