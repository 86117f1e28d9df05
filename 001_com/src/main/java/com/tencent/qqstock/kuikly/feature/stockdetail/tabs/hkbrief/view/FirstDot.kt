/*
 * Styles a Div as a colour marker by applying FirstDotAttr, which reads the same view's first bar
 * colour.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivView

internal class FirstDot(private val ctx: HKBriefRateOverviewView) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(FirstDotAttr(ctx))
    }
}
