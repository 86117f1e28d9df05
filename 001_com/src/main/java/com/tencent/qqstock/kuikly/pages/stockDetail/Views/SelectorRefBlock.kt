/*
 * Stores the ViewRef it receives in ctx.selectorViewEntry, so the ETFDepthPerformanceView keeps a
 * handle to that DivView.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class SelectorRefBlock(private val ctx: ETFDepthPerformanceView) : (ViewRef<DivView>) -> Unit {
    override fun invoke(viewRef: ViewRef<DivView>) {
        // Each call replaces whatever reference was stored before.
        ctx.selectorViewEntry = viewRef
    }
}
