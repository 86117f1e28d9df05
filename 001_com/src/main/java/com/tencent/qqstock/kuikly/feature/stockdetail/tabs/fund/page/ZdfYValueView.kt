/*
 * View builder that applies ZdfYValueAttr for the captured item.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValueView

internal fun ZdfYValueView(item: FundItem): QSRankListValueView.() -> Unit {
    return {
        attr(ZdfYValueAttr(item))
    }
}
