/*
 * Applies the title text, size, weight and colour from TitleAttr to the given text view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView

internal class TitleText(private val ctx: PlateMoneyFlowTodayView) : (TextView) -> Unit {
    override fun invoke(qsText: TextView) {
        qsText.attr(TitleAttr(ctx))
    }
}
