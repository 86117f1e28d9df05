package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

/**
 * The bargain-price cell of a per-price row: the left 39-weight column, as the level-2 price
 * column's style lays it out.
 */
internal object BargainPriceCellAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(39f)
        attr.flexDirectionColumn()
        attr.alignItemsFlexStart()
    }
}
