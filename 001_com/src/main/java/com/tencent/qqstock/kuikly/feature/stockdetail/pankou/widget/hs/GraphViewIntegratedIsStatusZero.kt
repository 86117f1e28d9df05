package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

/**
 * Returns false when position data is null, so a missing payload never counts as status zero.
 */
internal class GraphViewIntegratedIsStatusZero(
    private val view: Lv2PankouModuleView,
) : () -> Boolean {
    // True only when position data is present and its status is 0
    override fun invoke(): Boolean {
        return view.attr.positionData != null && view.attr.positionData?.status == 0
    }
}
