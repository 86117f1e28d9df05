package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivView

/**
 * Hairline separator; its 30 left inset matches the other-item rows' left padding.
 */
internal class HKBriefRevenueOtherItemsDivider(private val ctx: HKBriefRevenueListView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            height(0.5f)
            marginTop(5f)
            marginBottom(5f)
            marginLeft(30f)
            marginRight(30f)
            backgroundColor(ctx.revenueOtherLineColor())
        }
    }
}
