/*
 * Builds the header row above the chart: it applies HeaderRowAttr and then adds the title text set
 * up by TitleTextView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class HeaderRow(private val ctx: HKTrendView) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(HeaderRowAttr(ctx))
        view.addText(init = TitleTextView(ctx))
    }
}
