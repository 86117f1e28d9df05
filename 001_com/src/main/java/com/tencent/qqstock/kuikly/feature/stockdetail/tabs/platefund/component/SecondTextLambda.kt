/*
 * Styles the second header text by handing all of the work to SecondTextAttrLambda, which supplies
 * the caption, font size and colour.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView

internal class SecondTextLambda(
    private val view: PlateMoneyFlowTodayView
) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.attr(SecondTextAttrLambda(view))
    }
}
