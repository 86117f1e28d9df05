/*
 * Content of the velse branch: adds one View configured by EmptyTipsDiv, so the no-position tips
 * appear when the paired vif condition fails.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

/**
 * velse 条件块：展示无持仓提示 Div
 */
internal class VelsePositionBlock(private val home: MockTradeHome) : Function1<ConditionView, Unit> {
    override fun invoke(attr: ConditionView) {
        attr.View(EmptyTipsDiv(home))
    }
}
