/*
 * Body of the conditional touch panel; it hands all building to owner.buildTouchPanel on the
 * ConditionView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.directives.ConditionView

/**
 * 触摸面板。
 */
internal class TouchPanelBuilder(private val owner: Lv2AllHqGraphView) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        this.owner.buildTouchPanel(conditionView)
    }
}
