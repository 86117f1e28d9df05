package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.dp

internal class SwitchRowAttrBlock(
    private val page: QSStockDetailTipsConfigPage,
) : (DivAttr.() -> Unit) {
    /**
     * Horizontal row with vertically centered children, 15dp side padding and 50dp height.
     */
    override fun invoke(p1: DivAttr) {
        val attr = p1
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.paddingLeft(dp(page, 15.0f))
        attr.paddingRight(dp(page, 15.0f))
        attr.height(dp(page, 50.0f))
    }
}
