/*
 * Builds one row with the label-and-icon cell at the start and the value text at the end, spread
 * apart by the row layout.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.jvm.internal.Ref
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

/**
 * valid and value are mutable holders passed down unchanged to the value text, so their owner
 * decides what the row shows.
 */
internal class DepthRowView(
    private val view: ETFDepthBaseInfoView,
    private val valid: Ref.BooleanRef,
    private val value: Ref.FloatRef
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(DepthRowAttr)
        divView.View(DepthCellView(view))
        divView.addText(init = DepthValueView(view, valid, value))
    }
}
