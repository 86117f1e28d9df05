/*
 * Applies a SubtitleTextAttrBlock built from ctx to a TextView, giving it the parenthesised
 * subtitle text and styling.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class SubtitleTextBlock(private val ctx: ETFDepthPerformanceView) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(SubtitleTextAttrBlock(ctx))
    }
}
