/*
 * Left date label style: text read from view.leftDateText when the attributes are applied, size 11
 * through scaleLimitedGear5, and colour from the view's dateLabelColor.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * LeftDateTextAttr.kt - 日期标签左侧文字 - Attr
 */
internal class LeftDateTextAttr(private val view: PlateMoneyFlowHistoryView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(view.leftDateText)
        attr.fontSize(view.scaleLimitedGear5(11f))
        attr.color(view.dateLabelColor())
    }
}
