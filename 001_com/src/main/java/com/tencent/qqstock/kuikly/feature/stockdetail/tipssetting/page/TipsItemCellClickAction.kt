/*
 * Tap callback bound to one list item, which passes that item to the page's onCellClick when
 * invoked.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsListItem

/**
 * 点击
 */
internal class TipsItemCellClickAction(
    private val ctx: QSStockTipsSettingPage,
    private val item: TipsListItem
) : (() -> Unit) {

    override fun invoke() {
        ctx.onCellClick(item)
    }
}
