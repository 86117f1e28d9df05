package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.e

internal class DateRowRightTextAttr(private val value: PlateMoneyFlowNorthboundView) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        // Keep styling in step with DateRowLeftTextAttr so both dates match.
        attr.text(value.rightDateText)
        attr.fontSize(value.e(10f))
        attr.color(value.dateLabelColor())
    }
}
