/*
 * Delete callback bound to one list item, which passes that item to the page's onDeleteItem when
 * invoked.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsListItem

/**
 * 删除
 */
internal class TipsItemDeleteAction(
    private val ctx: QSStockTipsSettingPage,
    private val item: TipsListItem
) : (() -> Unit) {

    override fun invoke() {
        ctx.onDeleteItem(item)
    }
}
