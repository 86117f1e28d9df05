/*
 * Builds the tracking-index row: the row layout from DepthInfoTrackRowAttr, then the label and the
 * clickable value text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class DepthInfoTrackRow(private val ctx: ETFDepthBaseInfoView) : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        view.attr(DepthInfoTrackRowAttr(ctx))
        // The label goes before the value so that it sits on the left.
        view.addText { DepthInfoTrackLabel(ctx).invoke(this) }
        view.addText { DepthInfoTrackValue(ctx).invoke(this) }
    }
}
