/*
 * Attaches the icon's click handler, a new DepthIconClick bound to the same view, to a text view's
 * events.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextEvent
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal class DepthIconEvent(private val view: ETFDepthBaseInfoView) : (TextEvent) -> Unit {
    override fun invoke(event: TextEvent) {
        event.click(DepthIconClick(view))
    }
}
