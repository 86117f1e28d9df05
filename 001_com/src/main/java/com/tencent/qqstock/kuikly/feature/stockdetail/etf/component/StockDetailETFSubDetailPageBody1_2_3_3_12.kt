/*
 * Styles a TextSpan holding the unit label 分 (minutes) in heavy gray at 12 units, much smaller
 * than the 32-unit red digit spans.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

internal class StockDetailETFSubDetailPageBody1_2_3_3_12(private val page: StockDetailETFSubDetailPage) : Function1<TextSpan, Unit> {
    override fun invoke(p1: TextSpan) {
        p1.text("分")
        p1.color(page.theme.heavyGray)
        p1.fontSize(page.scaleWithGear5(12f))
        return
    }
}
