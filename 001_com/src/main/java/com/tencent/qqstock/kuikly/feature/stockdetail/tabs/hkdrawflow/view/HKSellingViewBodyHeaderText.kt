/*
 * Configures a text view by handing all of its attributes to HKSellingViewBodyHeaderTextAttr for
 * the same view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView

internal class HKSellingViewBodyHeaderText(private val view: HKSellingView) : Function1<TextView, Unit> {
    override fun invoke(text: TextView) {
        text.attr(HKSellingViewBodyHeaderTextAttr(view))
    }
}
