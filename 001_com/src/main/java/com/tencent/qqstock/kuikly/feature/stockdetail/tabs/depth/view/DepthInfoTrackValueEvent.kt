/*
 * Attaches DepthInfoTrackValueClick as the click handler on the tracking-index value text's
 * events.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextEvent

internal class DepthInfoTrackValueEvent(private val ctx: ETFDepthBaseInfoView) :
    ((TextEvent) -> Unit) {
    override fun invoke(event: TextEvent) {
        event.click(DepthInfoTrackValueClick(ctx))
    }
}
