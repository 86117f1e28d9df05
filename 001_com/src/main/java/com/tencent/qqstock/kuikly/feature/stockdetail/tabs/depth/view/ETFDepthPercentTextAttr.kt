/*
 * Builds the centered caption of the evaluation view from curViewModel as it stands when invoke
 * runs, sized through scaleWithGear3 and colored with the theme's lightGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatDouble

internal class ETFDepthPercentTextAttr(
    private val view: ETFDepthEvaluationView,
) : Function1<TextAttr, Unit> {
    override fun invoke(it: TextAttr) {
        it.alignSelfCenter()
        // A value of exactly 0.0 counts as missing and shows as "--". nowValue is appended as a
        // raw Double, so 12.5 prints as 12.5. nowPercent first goes through formatDouble(2).
        it.text("当前" + view.curViewModel.title + "（TTM）" + (if (view.curViewModel.nowValue == 0.0) "--" else view.curViewModel.nowValue) + " 处于 " + (if (view.curViewModel.nowPercent == 0.0) "--" else (view.curViewModel.nowPercent).formatDouble(
            2
        )) + " 分位")
        it.fontSize(view.scaleWithGear3(13f))
        it.color(view.theme.lightGray)
    }
}
