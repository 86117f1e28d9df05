/*
 * Condition content that adds one image into the condition view, set up by MockTradeImageInit with
 * the same ctx.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class MockTradeImageCondition(private val ctx: MockTradeHome) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.addImage(MockTradeImageInit(ctx))
    }
}
