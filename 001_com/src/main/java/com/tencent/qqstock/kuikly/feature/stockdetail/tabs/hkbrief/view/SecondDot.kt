/*
 * Styles a Div as a colour marker by applying SecondDotAttr, which reads the same view's second
 * bar colour.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivView

internal class SecondDot(private val ctx: HKBriefRateOverviewView) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(SecondDotAttr(ctx))
    }
}
