/*
 * Middle link of the zdfD20 chain: it applies Zdf20ValueAttr to the value view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValueView

internal fun Zdf20ValueView(item: FundItem): QSRankListValueView.() -> Unit {
    return {
        attr(Zdf20ValueAttr(item))
    }
}
