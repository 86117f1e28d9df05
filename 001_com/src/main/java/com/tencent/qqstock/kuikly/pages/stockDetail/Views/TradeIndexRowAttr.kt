/*
 * Row container style identical to AdministratorRowAttr: 20f height, 4f top and bottom margins,
 * horizontal row with children spread to both ends.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr

/**
 * 跟踪指数/跟踪指数估值行 DivAttr
 */
internal object TradeIndexRowAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.marginTop(4f)
        attr.marginBottom(4f)
        attr.height(20f)
        attr.flexDirectionRow()
        attr.justifyContentSpaceBetween()
    }
}
