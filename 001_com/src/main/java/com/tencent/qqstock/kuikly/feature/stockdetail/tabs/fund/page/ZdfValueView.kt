/*
 * View builder that applies ZdfValueAttr, so the cell takes its number from item.zdf.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValueView

internal fun ZdfValueView(item: FundItem): QSRankListValueView.() -> Unit {
    return {
        attr(ZdfValueAttr(item))
    }
}
