package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.dp

internal class ItemRowAttr(
    private val view: TipsItemCellView,
    private val index: Int
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.paddingLeft(view.dp(15f))
        attr.paddingRight(view.dp(15f))
        // The first row gets a 12dp top margin and every later row gets 8dp, so the first gap is
        // wider.
        if (index == 0) {
            attr.marginTop(view.dp(12f))
        } else {
            attr.marginTop(view.dp(8f))
        }
    }
}
