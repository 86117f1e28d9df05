/*
 * Builder for the body div's inner children; invoke adds no views to the DivView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivView

/**
 * Body div 主体内部子视图。
 */
internal class BodyDivChildrenBuilder(private val owner: Lv2AllHqGraphView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
    }
}
