/*
 * Builds one item's row from a volume area and a bar-chart area, with both children given the same
 * page and item.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData

/**
 * 大单量与买卖占比条组成的区域。
 */
internal class FenjiaLevel2Row(val page: FenJiaDaDanPage, val item: FenjiaItemData): ((DivView) -> Unit) by fun DivView.() {
    attr(FenjiaLevel2CenterStyle)
    /**
     * Added before the bar section, so it comes first in child order.
     */
    View(FenjiaLevel2VolumeRow(page, item))
    View(FenjiaLevel2BarSection(page, item))
}
