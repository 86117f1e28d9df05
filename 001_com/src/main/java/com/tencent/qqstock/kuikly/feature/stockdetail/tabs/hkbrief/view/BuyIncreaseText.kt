/*
 * Styles a TextView by applying a BuyIncreaseTextAttr that reads the same HKBriefRateOverviewView
 * for its size and colour.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextView

internal class BuyIncreaseText(private val ctx: HKBriefRateOverviewView) : Function1<TextView, Unit> {
    override fun invoke(view: TextView) {
        view.attr(BuyIncreaseTextAttr(ctx))
    }
}
