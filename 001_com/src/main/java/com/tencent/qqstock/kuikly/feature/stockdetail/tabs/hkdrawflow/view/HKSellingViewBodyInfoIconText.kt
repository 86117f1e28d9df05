/*
 * Builds the tappable info icon: it applies the icon-font styling, then registers the click
 * handler that sets showInfoDialog on the shared view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView

internal class HKSellingViewBodyInfoIconText(private val view: HKSellingView) : Function1<TextView, Unit> {
    override fun invoke(text: TextView) {
        text.attr(HKSellingViewBodyInfoIconAttr(view))
        text.event(HKSellingViewBodyInfoIconEvent(view))
    }
}
