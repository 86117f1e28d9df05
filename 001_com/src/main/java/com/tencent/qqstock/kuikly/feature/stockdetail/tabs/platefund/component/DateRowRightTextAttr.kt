/*
 * Styles the right date label with rightDateText, a base font size of 10 scaled by
 * scaleLimitedGear5, and the view's date label color. It matches the left label except for the
 * text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class DateRowRightTextAttr(private val value: PlateMoneyFlowNorthboundView) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        attr.text(value.rightDateText)
        attr.fontSize(value.scaleLimitedGear5(10f))
        attr.color(value.dateLabelColor())
    }
}
