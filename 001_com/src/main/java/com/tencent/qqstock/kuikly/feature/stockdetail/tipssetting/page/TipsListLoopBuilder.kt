/*
 * Row builder for the tips list loop that adds one TipsItemCellView for each item, configured with
 * that item, the page and the row index.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component.TipsItemCellView
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsListItem

internal class TipsListLoopBuilder(private val ctx: QSStockTipsSettingPage) : (
    (LoopDirectivesView<TipsListItem>, TipsListItem, Int, Int) -> Unit
) {

    override fun invoke(
        listView: LoopDirectivesView<TipsListItem>,
        item: TipsListItem,
        index: Int,
        count: Int
    ) {
        // The index is passed down to TipsItemCellEventConfig, where only the expand toggle uses
        // it.
        listView.TipsItemCellView(TipsItemCellViewConfig(item, ctx, index))
    }
}
