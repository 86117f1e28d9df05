/*
 * Body of a conditional block that adds one canvas to the condition view, positioned by
 * UsBriefCanvasAttrSetup and drawn by UsBriefTouchCrossLineDraw.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Canvas

internal class UsBriefTouchCrossLineCondition(
    private val ctx: USBriefStockHolderView,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.Canvas(UsBriefCanvasAttrSetup, UsBriefTouchCrossLineDraw(ctx))
    }
}
