/*
 * Wires a cell's four callbacks to the page: delete, edit and tap act on the captured item, while
 * the expand toggle uses the row position.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component.TipsItemCellEvent
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsListItem

internal class TipsItemCellEventConfig(
    private val ctx: QSStockTipsSettingPage,
    private val item: TipsListItem,
    private val index: Int
) : ((TipsItemCellEvent) -> Unit) {

    override fun invoke(event: TipsItemCellEvent) {
        event.onDelete = TipsItemDeleteAction(ctx, item)
        event.onEdit = TipsItemEditAction(ctx, item)
        // This is the only callback keyed by index rather than by item.
        event.onToggleExpand = TipsItemToggleExpandAction(ctx, index)
        event.onCellClick = TipsItemCellClickAction(ctx, item)
    }
}
