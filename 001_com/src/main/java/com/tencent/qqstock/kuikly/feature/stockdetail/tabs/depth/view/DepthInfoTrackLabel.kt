/*
 * Builder that styles a TextView as the tracking-index row's label through
 * DepthInfoTrackLabelAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

internal class DepthInfoTrackLabel(private val ctx: ETFDepthBaseInfoView) : ((TextView) -> Unit) {
    override fun invoke(textView: TextView) {
        textView.attr(DepthInfoTrackLabelAttr(ctx))
    }
}
