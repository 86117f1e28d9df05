/*
 * Expand or collapse callback that passes a stored row index, not an item, to the page's
 * onToggleExpand.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

/**
 * 折叠展开
 */
internal class TipsItemToggleExpandAction(
    private val ctx: QSStockTipsSettingPage,
    private val index: Int
) : (() -> Unit) {

    override fun invoke() {
        ctx.onToggleExpand(index)
    }
}
