/*
 * Sets item.zdfY as coloredValue, in the same way as the zdf and zdfD20 attributes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValueAttr

internal fun ZdfYValueAttr(item: FundItem): QSRankListValueAttr.() -> Unit {
    return {
        coloredValue = item.zdfY
    }
}
