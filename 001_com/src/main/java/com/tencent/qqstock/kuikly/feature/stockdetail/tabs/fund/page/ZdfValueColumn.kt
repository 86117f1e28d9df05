/*
 * Adds one QSRankListValue cell for item.zdf, configured through ZdfValueView, which applies
 * ZdfValueAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValue

internal fun ZdfValueColumn(item: FundItem): ViewContainer<*, *>.() -> Unit {
    return {
        QSRankListValue(ZdfValueView(item))
    }
}
