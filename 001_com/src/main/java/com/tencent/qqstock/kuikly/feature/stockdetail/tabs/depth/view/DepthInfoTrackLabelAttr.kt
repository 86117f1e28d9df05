/*
 * Styles the tracking-index label, choosing its wording by whether the tracked index has a P/E
 * value.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class DepthInfoTrackLabelAttr(private val ctx: ETFDepthBaseInfoView) :
    ((TextAttr) -> Unit) {
    override fun invoke(textAttr: TextAttr) {
        textAttr.alignSelfCenter()
        textAttr.fontSize(ctx.scaleWithGear3(14f))
        textAttr.color(ctx.theme.lightGray)
        // A null trackingIndex, a null peTTM or an empty peTTM all give the shorter label; any
        // non-empty peTTM gives the longer one.
        val text = if (ctx.attr.trackingIndex?.peTTM.isNullOrEmpty()) {
            "跟踪指数"
        } else {
            "跟踪指数估值"
        }
        textAttr.text(text)
    }
}
