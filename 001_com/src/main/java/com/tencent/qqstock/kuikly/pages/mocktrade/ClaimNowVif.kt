/*
 * Content builder for a conditional branch that adds one text child and passes that new view to
 * ClaimNowText for setup.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 立即领取条件渲染
 */
internal class ClaimNowVif(private val ctx: MockTradeHome) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.addText { ClaimNowText(ctx)(this) }
    }
}
