/*
 * Sets item.zdf as coloredValue and leaves the plain value field untouched.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValueAttr

internal fun ZdfValueAttr(item: FundItem): QSRankListValueAttr.() -> Unit {
    return {
        coloredValue = item.zdf
    }
}
