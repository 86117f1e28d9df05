/*
 * Renders page.secondsRemained as a large, medium-weight red TextSpan, styled the same way as the
 * minutes span.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

internal class StockDetailETFSubDetailPageBody1_2_3_3_14(private val page: StockDetailETFSubDetailPage) : Function1<TextSpan, Unit> {
    override fun invoke(p1: TextSpan) {
        // A value of 3 is padded to "03", while values that are already two characters long reach
        // formatEmptyValue unchanged.
        p1.text(page.formatEmptyValue(page.secondsRemained.toString().padStart(2, '0')))
        p1.color(page.theme.red)
        p1.fontSize(page.scaleWithGear5(32f))
        p1.fontWeightMedium()
        return
    }
}
