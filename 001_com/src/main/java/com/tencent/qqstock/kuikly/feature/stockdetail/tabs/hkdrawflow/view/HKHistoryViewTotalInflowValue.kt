/*
 * Builds the total net inflow value by applying HKHistoryViewTotalInflowValueAttr, which is
 * created with the same context, to the given text view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView

/** 资金流入行 - 总净流入数值 */
internal class HKHistoryViewTotalInflowValue(private val ctx: HKHistoryView) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(HKHistoryViewTotalInflowValueAttr(ctx))
    }
}
