/*
 * Fills a month cell with the fixed MonthRowLayoutAttr layout, a count text and then a selection
 * indicator image, in that child order.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class MonthCellBuilder(
    private val month: JSONObject,
    private val home: MockTradeHome,
) : Function1<DivView, Unit> {

    override fun invoke(v: DivView) {
        v.attr(
            MonthRowLayoutAttr
        )
        v.addText(
            init = MonthTextBuilder(month, home)
        )

        // MonthImageBuilder takes home before month, the reverse of MonthTextBuilder, so keep each
        // argument order when editing.
        v.addImage(
            init = MonthImageBuilder(home, month)
        )
    }
}
