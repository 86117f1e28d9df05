/*
 * Content of the vif branch: adds one View configured by VifPositionDivInit, built only while the
 * vif condition holds.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

/**
 * vif 条件块：展示持仓 Div
 */
internal class VifPositionBlock(private val home: MockTradeHome) : Function1<ConditionView, Unit> {
    override fun invoke(attr: ConditionView) {
        attr.View(VifPositionDivInit(home))
    }
}
