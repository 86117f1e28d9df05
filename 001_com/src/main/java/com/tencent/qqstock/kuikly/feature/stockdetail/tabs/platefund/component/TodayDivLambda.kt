/*
 * Builds the today header div. It applies the div's attributes, then adds two texts in a fixed
 * order, each set up by its own lambda that shares the same view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class TodayDivLambda(
    private val view: PlateMoneyFlowTodayView
) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) {
        divView.attr(TodayDivAttrLambda(view))
        val container: ViewContainer<DivAttr, DivEvent> = divView
        // The flag argument of QSText is left at its default value
        container.addText { FirstTextLambda(view).invoke(this) }
        container.addText { SecondTextLambda(view).invoke(this) }
    }
}
