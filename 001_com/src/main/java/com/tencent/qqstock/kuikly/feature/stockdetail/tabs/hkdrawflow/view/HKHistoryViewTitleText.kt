/*
 * Applies HKHistoryViewTitleStyle to a TextView, rendering the section's fixed title.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView

internal class HKHistoryViewTitleText(private val ctx: HKHistoryView) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(HKHistoryViewTitleStyle(ctx))
    }
}
