/*
 * Builds the title area by applying TitleContentAttr and then adding the left title block before
 * the right title block, all sharing one HKFlowView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class TitleContent(private val flowView: HKFlowView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(TitleContentAttr(flowView))
        view.View(LeftTitleBlock(flowView))
        view.View(RightTitleBlock(flowView))
    }
}
