/*
 * Configures one list row's TipsItemCellView: attributes come from the item's data, and events are
 * bound to the page with the item and its row index.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component.TipsItemCellView
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsListItem

internal class TipsItemCellViewConfig(
    private val item: TipsListItem,
    private val ctx: QSStockTipsSettingPage,
    private val index: Int
) : ((TipsItemCellView) -> Unit) {

    override fun invoke(view: TipsItemCellView) {
        view.attr(TipsItemCellAttrInit(item))
        view.event(TipsItemCellEventConfig(ctx, item, index))
    }
}
