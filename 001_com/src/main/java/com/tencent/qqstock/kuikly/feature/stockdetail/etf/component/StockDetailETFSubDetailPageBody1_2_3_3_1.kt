/*
 * Sets an 8-unit top margin on a RichTextAttr, scaled with scaleLimitedGear5, so the rich text is
 * pushed down from whatever sits above it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.RichTextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class StockDetailETFSubDetailPageBody1_2_3_3_1(private val page: StockDetailETFSubDetailPage) : Function1<RichTextAttr, Unit> {
    override fun invoke(p1: RichTextAttr) {
        p1.marginTop(page.scaleLimitedGear5(8f))
        return
    }
}
