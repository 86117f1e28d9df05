/*
 * Sets up the left date label by applying DateRowLeftTextAttr, and adds nothing else.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView

internal class DateRowLeftText(private val value: PlateMoneyFlowNorthboundView) : (TextView) -> Unit {

    override fun invoke(text: TextView) {
        text.attr(DateRowLeftTextAttr(value))
    }
}
