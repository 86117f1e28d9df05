/*
 * Builds the banker net inflow label by applying HKHistoryViewBankerInflowLabelAttr, which is
 * created with the same HKHistoryView context, to the given text view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView

/** 资金流入行 - 主力净流入标签 */
internal class HKHistoryViewBankerInflowLabel(private val ctx: HKHistoryView) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(HKHistoryViewBankerInflowLabelAttr(ctx))
    }
}
