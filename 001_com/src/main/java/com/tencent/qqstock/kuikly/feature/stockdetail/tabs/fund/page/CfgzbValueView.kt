/*
 * Wraps CfgzbValueAttr in a view builder, so the cell's attributes come from this one item.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValueView

internal fun CfgzbValueView(item: FundItem): QSRankListValueView.() -> Unit {
    return {
        attr(CfgzbValueAttr(item))
    }
}
