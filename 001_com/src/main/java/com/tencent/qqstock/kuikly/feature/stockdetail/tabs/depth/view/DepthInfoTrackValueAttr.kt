/*
 * Styles the tracking-index value in heavy gray and builds its text from the index name and P/E; a
 * null name shows "--" whatever the P/E.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class DepthInfoTrackValueAttr(private val ctx: ETFDepthBaseInfoView) :
    ((TextAttr) -> Unit) {
    override fun invoke(textAttr: TextAttr) {
        textAttr.alignSelfCenter()
        textAttr.fontSize(ctx.scaleWithGear3(14f))
        textAttr.color(ctx.theme.heavyGray)
        // Index name, followed by its P/E ratio when one is available
        val text = if (ctx.attr.trackingIndex?.name == null) {
            "--"
        } else if (ctx.attr.trackingIndex?.peTTM == null || ctx.attr.trackingIndex?.peTTM?.isNotEmpty() != true) {
            // Name set but peTTM null or empty: for example, name "X" with peTTM "" shows just
            // "X".
            ctx.attr.trackingIndex?.name ?: "--"
        } else {
            "${ctx.attr.trackingIndex?.name}(市盈率${ctx.attr.trackingIndex?.peTTM})"
        }
        textAttr.text(text)
    }
}
