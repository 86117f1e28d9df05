/*
 * Fills a condition branch with the empty-records tip by adding a view that EmptyTipsContainer
 * builds from the shared page context.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class EmptyTipsBlock(
    private val ctx: MockTradeHome,
) : (ConditionView) -> Unit {

    override fun invoke(view: ConditionView) {
        view.View(EmptyTipsContainer(ctx))
    }
}
