/*
 * Root builder: applies MockTradeHomeRootAttr to the root div, then adds a single child view
 * filled by MockTradeContentDiv.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class MockTradeRootDiv(private val ctx: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(root: DivView) {
        root.attr(MockTradeHomeRootAttr)

        root.View(MockTradeContentDiv(ctx))
    }
}
