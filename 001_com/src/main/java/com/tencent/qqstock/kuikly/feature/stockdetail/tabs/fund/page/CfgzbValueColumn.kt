/*
 * Returns a container builder that adds one QSRankListValue cell for the item, set up through
 * CfgzbValueView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValue

internal fun CfgzbValueColumn(item: FundItem): ViewContainer<*, *>.() -> Unit {
    return {
        QSRankListValue(CfgzbValueView(item))
    }
}
