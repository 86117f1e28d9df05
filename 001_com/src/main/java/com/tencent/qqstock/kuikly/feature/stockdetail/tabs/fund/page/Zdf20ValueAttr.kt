/*
 * Sets item.zdfD20 as coloredValue, the field the zdf columns use in place of plain value.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValueAttr

internal fun Zdf20ValueAttr(item: FundItem): QSRankListValueAttr.() -> Unit {
    return {
        coloredValue = item.zdfD20
    }
}
