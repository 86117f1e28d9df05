/*
 * Sets up the right date label by applying DateRowRightTextAttr, and adds nothing else.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView

internal class DateRowRightText(private val value: PlateMoneyFlowNorthboundView) : (TextView) -> Unit {

    override fun invoke(text: TextView) {
        text.attr(DateRowRightTextAttr(value))
    }
}
