/*
 * Adds one QSRankListValue cell for the item's zdfD20, built from Zdf20ValueView and then
 * Zdf20ValueAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValue

internal fun Zdf20ValueColumn(item: FundItem): ViewContainer<*, *>.() -> Unit {
    return {
        QSRankListValue(Zdf20ValueView(item))
    }
}
