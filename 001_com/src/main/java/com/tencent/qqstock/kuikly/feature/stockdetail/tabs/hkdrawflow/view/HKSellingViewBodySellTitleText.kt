/*
 * Configures the title text by handing its styling to HKSellingViewBodySellTitleTextAttr for the
 * same view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView

internal class HKSellingViewBodySellTitleText(private val view: HKSellingView) : Function1<TextView, Unit> {
    override fun invoke(text: TextView) {
        text.attr(HKSellingViewBodySellTitleTextAttr(view))
    }
}
