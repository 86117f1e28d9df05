/*
 * Styles the text that shows the fund's cgbl value on one line in light gray, centred on the cross
 * axis, with a 4-unit density-scaled left margin.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.search.model.SearchRelatedFund

internal class SearchRelatedFundCgblAttr(private val view: SearchRelatedFundCellView) : Function1<TextAttr, Unit> {
    override fun invoke(textAttr: TextAttr) {
        val fund = view.attr.fund as SearchRelatedFund
        textAttr.text(fund.cgbl)
        // The font uses gear-5 scaling, the same gear that the highlight text sets through
        // TextGearType.GEAR5.
        textAttr.fontSize(view.scaleWithGear5(10.0f))
        textAttr.lines(1)
        textAttr.color(view.theme.lightGray)
        textAttr.alignSelfCenter()
        textAttr.marginLeft(view.scaleForDensity(4.0f))
    }
}
