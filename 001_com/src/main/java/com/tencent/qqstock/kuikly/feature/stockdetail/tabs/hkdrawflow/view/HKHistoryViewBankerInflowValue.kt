/*
 * Builds the banker net inflow value by applying HKHistoryViewBankerInflowValueAttr, which is
 * created with the same context, to the given text view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView

/** 资金流入行 - 主力净流入数值 */
internal class HKHistoryViewBankerInflowValue(private val ctx: HKHistoryView) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(HKHistoryViewBankerInflowValueAttr(ctx))
    }
}
