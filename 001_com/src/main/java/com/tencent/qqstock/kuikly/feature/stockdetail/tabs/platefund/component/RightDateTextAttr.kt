/*
 * Right date label style, the same as the left one: text from view.rightDateText, size 11 through
 * scaleLimitedGear5, and colour from dateLabelColor.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * RightDateTextAttr.kt - 日期标签右侧文字 - Attr
 */
internal class RightDateTextAttr(private val view: PlateMoneyFlowHistoryView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(view.rightDateText)
        attr.fontSize(view.scaleLimitedGear5(11f))
        attr.color(view.dateLabelColor())
    }
}
