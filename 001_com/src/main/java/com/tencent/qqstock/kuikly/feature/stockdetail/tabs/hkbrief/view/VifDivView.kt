/*
 * Styles a div with VifDivViewAttr, then appends four child views one after another. The order in
 * which they are added is the order in which they appear.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class VifDivView(
    private val holder: HKBriefStockHolderView
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(VifDivViewAttr(holder))
        view.View(VifDivViewFirstChild(holder))
        view.View(VifDivViewSecondChild(holder))
        view.View(VifDivViewThirdChild(holder))
        view.View(VifDivViewFourthChild(holder))
    }
}
