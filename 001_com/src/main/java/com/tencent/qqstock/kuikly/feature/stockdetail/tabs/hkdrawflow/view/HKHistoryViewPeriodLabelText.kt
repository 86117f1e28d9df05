/*
 * Applies HKHistoryViewPeriodLabelStyle to a TextView, the anchor's first child, placed before the
 * arrow.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView

internal class HKHistoryViewPeriodLabelText(private val ctx: HKHistoryView) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(HKHistoryViewPeriodLabelStyle(ctx))
    }
}
