package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

/**
 * The active-sell summary row: dot, label, spacer and volume side by side, vertically centred, as
 * the active-buy row lays out its own.
 */
internal object ActiveSellRowAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.alignSelfStretch()
    }
}
