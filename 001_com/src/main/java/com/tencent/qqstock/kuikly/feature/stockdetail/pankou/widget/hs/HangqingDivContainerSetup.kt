/*
 * Configures a div container by applying base attributes from HangqingDivBaseSetup, then adding
 * one child View whose style and click handling come from HangqingDivEventSetup using the same
 * module view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class HangqingDivContainerSetup(
    private val ctx: Lv2PankouModuleView
) : (DivView) -> Unit {

    override fun invoke(divView: DivView) {
        val setupDivBase: (DivAttr) -> Unit = HangqingDivBaseSetup()
        divView.attr(setupDivBase)
        val handleDivEvent: (DivView) -> Unit = HangqingDivEventSetup(ctx)
        divView.View(handleDivEvent)
    }
}
