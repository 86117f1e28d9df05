/*
 * Builds the div that holds one row's bar chart: the layout is applied first, then the chart is
 * added and configured from page and item.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.barChart

/**
 * 买卖占比条区域。
 */
internal class FenjiaLevel2BarSection(val page: FenJiaDaDanPage, val item: FenjiaItemData):
    ((DivView) -> Unit) by fun DivView.() {
        attr(FenjiaLevel2BarRowAttr(page))
        /**
         * The chart gets its ceiling from the page and its volumes from the item.
         */
        barChart(FenjiaLevel2BarChart(page, item))
    }
