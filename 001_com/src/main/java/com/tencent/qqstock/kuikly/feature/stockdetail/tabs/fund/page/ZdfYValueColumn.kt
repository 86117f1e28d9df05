/*
 * Adds one QSRankListValue cell for item.zdfY, through ZdfYValueView and then ZdfYValueAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValue

internal fun ZdfYValueColumn(item: FundItem): ViewContainer<*, *>.() -> Unit {
    return {
        QSRankListValue(ZdfYValueView(item))
    }
}
