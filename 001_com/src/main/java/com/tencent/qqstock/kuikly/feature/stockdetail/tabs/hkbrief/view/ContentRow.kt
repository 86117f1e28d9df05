/*
 * Builds the title row by applying ContentRowAttr to the Div and then adding one text child styled
 * by TitleText. Both read the same HKBriefRateOverviewView, so they share its theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * ContentRow: 标题行
 * paddingLeft=15, paddingTop=16, paddingBottom=6
 * backgroundColor(theme.contentLayer)
 * title: font(16, weight:.medium), foregroundColor(theme.heavyGray)
 */
internal class ContentRow(private val ctx: HKBriefRateOverviewView) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(ContentRowAttr(ctx))
        // TitleText is invoked directly on the TextView that addText supplies as the receiver.
        view.addText { TitleText(ctx).invoke(this) }
    }
}
