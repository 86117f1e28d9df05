/*
 * Styles a TextView by applying a TitleTextAttr that reads the same HKBriefRateOverviewView for
 * its theme and scaling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextView

internal class TitleText(private val ctx: HKBriefRateOverviewView) : Function1<TextView, Unit> {
    override fun invoke(view: TextView) {
        view.attr(TitleTextAttr(ctx))
    }
}
