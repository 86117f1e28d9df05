/*
 * Styles a div through HangqingDivStyleSetup with the module view, then attaches the event handler
 * from HangqingDivClickSetup, which is built without the module view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.DivView

internal class HangqingDivEventSetup(
    private val ctx: Lv2PankouModuleView
) : (DivView) -> Unit {

    override fun invoke(divView: DivView) {
        divView.attr(HangqingDivStyleSetup(ctx))
        val handleDivEvent: (DivEvent) -> Unit = HangqingDivClickSetup()
        divView.event(handleDivEvent)
    }
}
