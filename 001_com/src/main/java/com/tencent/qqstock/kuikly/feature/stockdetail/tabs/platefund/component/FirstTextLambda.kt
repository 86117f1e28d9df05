/*
 * Styles the first header text by handing all of the work to FirstTextAttrLambda, built with the
 * same view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView

internal class FirstTextLambda(
    private val view: PlateMoneyFlowTodayView
) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.attr(FirstTextAttrLambda(view))
    }
}
