/*
 * Configures one more PlaceholderSpan as a 4-unit square. Its size call matches the other
 * placeholder spans, so every gap has the same width.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.PlaceholderSpan
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class StockDetailETFSubDetailPageBody1_2_3_3_15(private val page: StockDetailETFSubDetailPage) : Function1<PlaceholderSpan, Unit> {
    override fun invoke(p1: PlaceholderSpan) {
        p1.placeholderSize(page.scaleLimitedGear5(4f), page.scaleLimitedGear5(4f))
        return
    }
}
