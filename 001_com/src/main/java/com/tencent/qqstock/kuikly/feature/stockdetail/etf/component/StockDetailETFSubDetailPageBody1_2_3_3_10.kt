/*
 * Renders page.minutesRemained as a large red TextSpan at medium weight.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

internal class StockDetailETFSubDetailPageBody1_2_3_3_10(private val page: StockDetailETFSubDetailPage) : Function1<TextSpan, Unit> {
    override fun invoke(p1: TextSpan) {
        // padStart widens single digits to two characters, so 7 becomes "07" while 12 stays "12".
        // The padded string then passes through formatEmptyValue.
        p1.text(page.formatEmptyValue(page.minutesRemained.toString().padStart(2, '0')))
        p1.color(page.theme.red)
        p1.fontSize(page.scaleWithGear5(32f))
        p1.fontWeightMedium()
        return
    }
}
