/*
 * Builder for the tracking-index value text: applies its attributes, then attaches click handling
 * through DepthInfoTrackValueEvent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

internal class DepthInfoTrackValue(private val ctx: ETFDepthBaseInfoView) : ((TextView) -> Unit) {
    override fun invoke(textView: TextView) {
        textView.attr(DepthInfoTrackValueAttr(ctx))
        textView.event(DepthInfoTrackValueEvent(ctx))
    }
}
