/*
 * Edit callback bound to one list item, which passes that item to the page's onEditItem when
 * invoked.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsListItem

/**
 * 编辑
 */
internal class TipsItemEditAction(
    private val ctx: QSStockTipsSettingPage,
    private val item: TipsListItem
) : (() -> Unit) {

    override fun invoke() {
        ctx.onEditItem(item)
    }
}
