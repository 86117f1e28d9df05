/*
 * Fills a level row's bar column: sizes the div, then adds a bar chart fed by the page and this
 * item.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.barChart

/**
 * 柱图：按最大成交绘制买入/卖出/中性三段成交量
 */
internal class BarCell(
    private val page: FenJiaDaDanPage,
    private val item: FenjiaItemData,
) : (DivView) -> Unit {

    override fun invoke(p1: DivView) {
        p1.attr(BarCellAttr(page))

        // The chart draws this item's three volumes against the page's level-one maximum deal.
        p1.barChart(BarChartSetter(page, item))
    }

}
