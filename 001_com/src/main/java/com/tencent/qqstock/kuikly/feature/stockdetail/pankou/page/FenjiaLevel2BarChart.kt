package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.BarChart

/**
 * 买卖占比条。
 */
internal class FenjiaLevel2BarChart(val page: FenJiaDaDanPage, val item: FenjiaItemData):
    ((BarChart) -> Unit) by fun BarChart.() { attr(FenjiaLevel2BarChartAttr(page, item)) }
