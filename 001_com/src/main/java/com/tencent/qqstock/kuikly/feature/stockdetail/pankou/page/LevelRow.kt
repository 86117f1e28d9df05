/*
 * Lays out one level row: a horizontal div holding the deal-info column, then the bar column, both
 * built from the same page and item.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData

/**
 * 横向两列：[最大+量 | 柱图]
 */
internal class LevelRow(
    private val page: FenJiaDaDanPage,
    private val item: FenjiaItemData,
) : (DivView) -> Unit {

    override fun invoke(p1: DivView) {
        p1.attr(LevelRowAttr)

        p1.View(DealInfoCell(page, item))

        p1.View(BarCell(page, item))
    }
}
